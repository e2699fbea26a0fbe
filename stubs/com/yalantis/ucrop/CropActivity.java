// Stand-in for the uCrop library's crop screen. It cuts the largest centred part of the source
// picture with the asked aspect ratio, scales it down to the maximum size, writes it as PNG to the
// destination file and returns RESULT_OK with the destination Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Crops at once with no screen, unlike uCrop, where the user adjusts the crop frame.
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Uri destination = UCrop.getOutput(intent);
		// Failures leave RESULT_CANCELED without an error, unlike uCrop, which returns
		// UCrop.RESULT_ERROR.
		setResult(RESULT_CANCELED);
		try (InputStream in = getContentResolver().openInputStream(intent.getParcelableExtra("source_uri"))) {
			Bitmap source = BitmapFactory.decodeStream(in);
			if (source != null) {
				float aspect = intent.getFloatExtra("aspect_x", 1) / intent.getFloatExtra("aspect_y", 1);
				int width = Math.min(source.getWidth(), Math.round(source.getHeight() * aspect));
				int height = Math.min(source.getHeight(), Math.round(width / aspect));
				Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
						(source.getHeight() - height) / 2, width, height);
				float scale = Math.min(1f, Math.min(intent.getIntExtra("max_width", width) / (float) width,
						intent.getIntExtra("max_height", height) / (float) height));
				if (scale < 1f) {
					cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
							Math.max(1, Math.round(height * scale)), true);
				}
				try (OutputStream out = new FileOutputStream(destination.getPath())) {
					cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
			}
		} catch (IOException e) {
			// The result stays RESULT_CANCELED.
		}
		finish();
	}
}
