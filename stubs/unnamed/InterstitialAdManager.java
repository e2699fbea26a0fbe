// Stand-in for an obfuscated holder of the app's shared interstitial, and of the callbacks that
// MainPreferenceActivity hands to the ad stand-ins.
package unnamed;

public class InterstitialAdManager {
	public static InterstitialAdManager instance;

	public InterstitialAd interstitialAd;
	public boolean adClosed;
	public AdCallback callback;

	public interface AdCallback {
		void onAdClosed();
	}

	/** Fills an inflated native ad view from a loaded native ad. */
	public interface NativeAdBinder {
		void bind(NativeAd nativeAd, NativeAdView adView);
	}
}
