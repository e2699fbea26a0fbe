/*
 * Shows a loading screen, then opens MainPreferenceActivity, either after 2.5 seconds or at once
 * when a needed system setting or runtime permission is missing on API 23 and later.
 */
package com.dorvetor.lockscreenpasscode;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brivanor.summertimesaga.R;

public class SplashActivity extends Activity {
	public TextView loadingText;
	public boolean destroyed;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);

		loadingText = (TextView) findViewById(R.id.txt_loading);
		loadingText.setText(getString(R.string.loading) + "....");

		// The Handler posts to the main thread's looper; once onDestroy has set destroyed, for
		// example after an early openMainPreferences call has finished this activity, the delayed
		// launch is skipped.
		new Handler().postDelayed(() -> {
			if (!destroyed) {
				openMainPreferences();
			}
		}, 2500);

		// On API 23 and later, the only case that waits the full 2500 ms is when write-settings,
		// overlay, phone-state and storage access are all granted; below 23 it always waits.
		if (Build.VERSION.SDK_INT >= 23) {
			if (Settings.System.canWrite(this) && Settings.canDrawOverlays(this)) {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
						|| ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					openMainPreferences();
				}
			} else {
				openMainPreferences();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

	public final void openMainPreferences() {
		Intent intentMain = new Intent(SplashActivity.this, MainPreferenceActivity.class);
		intentMain.putExtra("SHOW_ADS", true);
		startActivity(intentMain);
		// Zero animations make the switch instant, and finish removes the splash so Back does not
		// return to it.
		overridePendingTransition(0, 0);
		finish();
	}
}
