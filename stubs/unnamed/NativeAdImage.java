// Stand-in for an ad SDK's obfuscated native ad image.
package unnamed;

import android.graphics.drawable.Drawable;

public class NativeAdImage extends NativeAd.Image {
	public final Drawable drawable;

	public NativeAdImage(Drawable drawable) {
		this.drawable = drawable;
	}
}
