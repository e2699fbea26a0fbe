// Stand-in for an ad SDK's obfuscated native ad and the type of its images.
package unnamed;

import java.util.List;

public abstract class NativeAd extends NativeAdHolder {
	public abstract static class Image {
	}

	public abstract VideoController getVideoController();

	public abstract List<Image> getImages();

	public abstract CharSequence getHeadline();

	public abstract CharSequence getBody();

	public abstract CharSequence getCallToAction();

	public abstract CharSequence getPrice();

	public abstract CharSequence getStore();

	public abstract Double getStarRating();

	public abstract CharSequence getAdvertiser();

	public abstract void recordImpression();
}
