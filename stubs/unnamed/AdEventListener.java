// Stand-in for an ad SDK's obfuscated interstitial listener.
package unnamed;

public interface AdEventListener {
	void onAdClosed();
}
