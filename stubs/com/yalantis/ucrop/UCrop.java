// Stand-in for the uCrop library's entry point: it opens CropActivity, the stand-in crop screen.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class UCrop {
	/**
	 * uCrop's own extra keys carry its package name as a prefix, unlike these short keys.
	 */
	public static final String EXTRA_OUTPUT_URI = "output_uri";

	public final Intent intent = new Intent();

	public static UCrop of(Uri source, Uri destination) {
		UCrop crop = new UCrop();
		crop.intent.putExtra("source_uri", source).putExtra(EXTRA_OUTPUT_URI, destination);
		return crop;
	}

	public UCrop withAspectRatio(float x, float y) {
		intent.putExtra("aspect_x", x).putExtra("aspect_y", y);
		return this;
	}

	public UCrop withMaxResultSize(int width, int height) {
		intent.putExtra("max_width", width).putExtra("max_height", height);
		return this;
	}

	public void start(Activity activity, int requestCode) {
		intent.setClass(activity, CropActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	public static Uri getOutput(Intent result) {
		return result.getParcelableExtra(EXTRA_OUTPUT_URI);
	}
}
