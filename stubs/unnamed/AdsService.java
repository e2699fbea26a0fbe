// Stand-in for an ad SDK's obfuscated service entry, not an ad SDK. There is no ad network: the
// loaders deliver nextNativeAd, which only a test sets.
package unnamed;

import android.content.Context;

public final class AdsService {
	public static final AdsService instance = new AdsService();

	public final ClientFactory clientFactory = new ClientFactory();
	/** The native ad that the next load delivers, once. */
	public NativeAd nextNativeAd;

	public static final class ClientFactory {
		public AdLoaderBuilder newAdLoaderBuilder(Context context, String adUnitId, DefaultAdLoaderOptions options) {
			return new AdLoaderBuilder();
		}
	}
}
