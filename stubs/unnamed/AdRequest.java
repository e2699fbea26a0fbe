// Stand-in for an ad SDK's obfuscated ad request, built with AdRequest.Builder. There is no ad
// network.
package unnamed;

import android.os.Bundle;

public final class AdRequest {
	/** The request's extras, as the loaders take them. */
	public final Bundle extras;

	AdRequest(Bundle extras) {
		this.extras = extras;
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest(new Bundle());
		}
	}
}
