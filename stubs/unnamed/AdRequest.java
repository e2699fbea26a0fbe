// Stand-in for an ad SDK's obfuscated ad request, built with AdRequest.a. There is no ad network.
package unnamed;

import android.os.Bundle;

public final class AdRequest {
	/** The request's extras, as the loaders take them. */
	public final Bundle a;

	AdRequest(Bundle extras) {
		a = extras;
	}

	public static final class a {
		public AdRequest a() {
			return new AdRequest(new Bundle());
		}
	}
}
