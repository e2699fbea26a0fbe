// Stand-in for an ad SDK's obfuscated native ad loader. There is no ad network: a load delivers
// AdsService.instance.nextNativeAd when a test has handed one in, else nothing.
package unnamed;

import android.content.Context;

public class AdLoader {
	public final AdLoaderBuilder builder;

	public AdLoader(Context context, AdLoaderBuilder builder) {
		this.builder = builder;
	}

	public void a(AdRequest request) {
		NativeAd ad = AdsService.instance.nextNativeAd;
		if (ad != null && builder.nativeAdListener != null) {
			AdsService.instance.nextNativeAd = null;
			builder.nativeAdListener.onNativeAdLoaded(ad);
		}
	}
}
