// Stand-in for the TedPermission library's request screen. It asks the platform for the permissions
// not yet granted; when all are granted it tells the listener on top of permissionListenerStack,
// else it shows the deny message with a close button and a button to the app's details settings.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import unnamed.PermissionListener;

public class TedPermissionActivity extends Activity {
	/** Listeners of the pending requests; the newest is on top. */
	public static Deque<PermissionListener> permissionListenerStack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(getIntent().getIntExtra("screen_orientation",
				ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
		List<String> missing = new ArrayList<>();
		for (String permission : getIntent().getStringArrayExtra("permissions")) {
			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			onGranted();
		} else {
			// This stub never shows a rationale dialog before asking; TedPermission shows one
			// first when a rationale message is set.
			requestPermissions(missing.toArray(new String[0]), 1);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				showDenied();
				return;
			}
		}
		onGranted();
	}

	public void onGranted() {
		PermissionListener listener = permissionListenerStack == null ? null : permissionListenerStack.poll();
		if (listener != null) {
			listener.onPermissionGranted();
		}
		finish();
	}

	public void showDenied() {
		if (permissionListenerStack != null) {
			// The listener is dropped without being called; TedPermission reports a denial through
			// the listener's onPermissionDenied, which this listener type lacks.
			permissionListenerStack.poll();
		}
		Intent intent = getIntent();
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(intent.getStringExtra("deny_title"))
				.setMessage(intent.getStringExtra("deny_message"))
				.setCancelable(false)
				.setNegativeButton(intent.getStringExtra("denied_dialog_close_text"), (dialog, which) -> finish());
		if (intent.getBooleanExtra("setting_button", true)) {
			builder.setPositiveButton(intent.getStringExtra("setting_button_text"), (dialog, which) -> {
				startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						Uri.parse("package:" + intent.getStringExtra("package_name"))));
				finish();
			});
		}
		builder.show();
	}
}
