package com.dorvetor.lockscreenpasscode;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import com.brivanor.summertimesaga.R;

public class HomeActivity extends Activity {

	public String turnOffExtra;
	public DevicePolicyManager devicePolicyManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		turnOffExtra = getIntent().getStringExtra("turn_off");

		// The "turn_off" extra, with any value, even empty, locks the device while this app is an
		// active device admin, as lockNow throws SecurityException otherwise. Without the extra or
		// the admin, the settings screen opens.
		devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		if (turnOffExtra != null && devicePolicyManager.isAdminActive(new ComponentName(this, DemoDeviceAdminReceiver.class))) {
			devicePolicyManager.lockNow();
			
			final Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
			
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startMain);

			// Both branches finish, so this activity never remains on the back stack.
			finish();
		} else {
			Intent mainPref = new Intent(this, MainPreferenceActivity.class);
			mainPref.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainPref);
			finish();
		}
	}
}
