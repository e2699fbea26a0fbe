// Stand-in for an ad SDK's obfuscated interstitial, not an ad SDK. There is no ad network: it never
// loads by itself. A test marks a.loaded; show() then reports the ad closed to its AdEventListener.
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class InterstitialAd {
	public final Ad a = new Ad();

	public InterstitialAd(Context context) {
	}

	public void a(String adUnitId) {
		a.adUnitId = adUnitId;
	}

	public void a(AdEventListener listener) {
		a.listener = listener;
	}

	/** Whether an ad is loaded and can be shown. */
	public boolean a() {
		return a.loaded;
	}

	public static class Ad {
		public String adUnitId;
		public AdEventListener listener;
		public boolean loaded;

		public void loadAd(Bundle request) {
			// No ad network: nothing loads.
		}

		public void show() {
			if (!loaded) {
				return;
			}
			loaded = false;
			if (listener != null) {
				listener.onAdClosed();
			}
		}
	}
}
