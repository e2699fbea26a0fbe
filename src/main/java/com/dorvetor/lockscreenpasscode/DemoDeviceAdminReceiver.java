/*
 * Relays device-admin state changes to the settings screen: the system calls onEnabled or
 * onDisabled, and each hands a fixed marker string to openSettings, which starts
 * MainPreferenceActivity in a new task with that marker as an extra.
 */
package com.dorvetor.lockscreenpasscode;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Device-admin receiver named in the settings screen's ComponentName. Enabling admin opens the
 * settings screen with "created_shorcut", which adds the Screen Off shortcut; disabling it opens
 * the screen with "disable_policy", which removes the shortcut.
 */
public class DemoDeviceAdminReceiver extends DeviceAdminReceiver {

	@Override
	public void onEnabled(Context context, Intent intent) {
		openSettings(context, "created_shorcut");
	}

	@Override
	public void onDisabled(Context context, Intent intent) {
		openSettings(context, "disable_policy");
	}

	/** NEW_TASK is required because a receiver context is not an activity. */
	public final void openSettings(Context context, String extra) {
		Intent settings = new Intent(context, MainPreferenceActivity.class);
		// Key and value are the same string, so the extra reads back non-null whenever it is
		// present.
		settings.putExtra(extra, extra);
		settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(settings);
	}
}
