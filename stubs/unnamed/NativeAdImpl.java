// Stand-in for an ad SDK's obfuscated native ad: plain fields, set by whoever hands the ad in.
package unnamed;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class NativeAdImpl extends NativeAd {
	public CharSequence headline, body, callToAction, price, store, advertiser;
	public Double starRating;
	public NativeAdImage icon;
	public final List<NativeAd.Image> images = new ArrayList<>();
	public final VideoController videoController = new VideoController();
	public final Delegate delegate = new Delegate();
	public boolean impressionRecorded;

	/** The ad's engine side. */
	public static class Delegate {
		public boolean destroyed;

		public void destroy() throws RemoteException {
			destroyed = true;
		}
	}

	@Override
	public VideoController getVideoController() {
		return videoController;
	}

	@Override
	public List<NativeAd.Image> getImages() {
		return images;
	}

	@Override
	public CharSequence getHeadline() {
		return headline;
	}

	@Override
	public CharSequence getBody() {
		return body;
	}

	@Override
	public CharSequence getCallToAction() {
		return callToAction;
	}

	@Override
	public CharSequence getPrice() {
		return price;
	}

	@Override
	public CharSequence getStore() {
		return store;
	}

	@Override
	public Double getStarRating() {
		return starRating;
	}

	@Override
	public CharSequence getAdvertiser() {
		return advertiser;
	}

	@Override
	public void recordImpression() {
		// Here this only sets a flag, while the ad SDK reports the impression to its ad network.
		impressionRecorded = true;
	}
}
