// Stand-in for an ad SDK's native ad view: a frame that knows which child shows which asset.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.MediaView;

public class NativeAdView extends FrameLayout {
	public View headlineView, bodyView, callToActionView, iconView, priceView, starRatingView, storeView,
			advertiserView, imageView;
	public MediaView mediaView;
	public NativeAd nativeAd;

	public NativeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeadlineView(View view) {
		headlineView = view;
	}

	public void setBodyView(View view) {
		bodyView = view;
	}

	public void setCallToActionView(View view) {
		callToActionView = view;
	}

	public void setIconView(View view) {
		iconView = view;
	}

	public void setPriceView(View view) {
		priceView = view;
	}

	public void setStarRatingView(View view) {
		starRatingView = view;
	}

	public void setStoreView(View view) {
		storeView = view;
	}

	public void setAdvertiserView(View view) {
		advertiserView = view;
	}

	public void setImageView(View view) {
		imageView = view;
	}

	public void setMediaView(MediaView view) {
		mediaView = view;
	}

	public void setNativeAd(NativeAd ad) {
		// Only stores the ad, while the SDK's view also ties the ad to the asset views, so that it
		// can track their clicks and impressions.
		nativeAd = ad;
	}

	public View getAdvertiserView() {
		return advertiserView;
	}

	public View getBodyView() {
		return bodyView;
	}

	public View getCallToActionView() {
		return callToActionView;
	}

	public View getHeadlineView() {
		return headlineView;
	}

	public View getIconView() {
		return iconView;
	}

	public View getPriceView() {
		return priceView;
	}

	public View getStarRatingView() {
		return starRatingView;
	}

	public View getStoreView() {
		return storeView;
	}
}
