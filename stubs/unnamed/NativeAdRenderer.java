// Stand-in for an obfuscated native ad listener: it inflates the native ad layout into the frame,
// has the binder fill it and shows the frame.
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.brivanor.summertimesaga.R;

public class NativeAdRenderer {
	public final Context context;
	public final InterstitialAdManager.NativeAdBinder binder;
	public final FrameLayout frame;

	public NativeAdRenderer(Context context, InterstitialAdManager.NativeAdBinder binder, FrameLayout frame) {
		this.context = context;
		this.binder = binder;
		this.frame = frame;
	}

	public void onNativeAdLoaded(NativeAd ad) {
		NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.native_ad, frame, false);
		binder.bind(ad, adView);
		frame.removeAllViews();
		frame.addView(adView);
		frame.setVisibility(View.VISIBLE);
	}
}
