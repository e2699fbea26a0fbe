// Stand-in for an ad SDK's obfuscated wrapper that hands loaded native ads to the app's listener.
package unnamed;

public class NativeAdListenerWrapper {
	public final NativeAdRenderer listener;

	public NativeAdListenerWrapper(NativeAdRenderer listener) {
		this.listener = listener;
	}

	public void onNativeAdLoaded(NativeAd ad) {
		listener.onNativeAdLoaded(ad);
	}
}
