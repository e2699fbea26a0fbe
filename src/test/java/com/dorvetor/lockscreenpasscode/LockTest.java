/*
 * Exercises the lock path through MainService, UnlockPassCodeActivity and HomeActivity by writing
 * the same preference files the app reads, then firing broadcasts or building activities and
 * checking what got started. The helpers pair each precondition with the start it needs:
 * startService writes the enable flag and passcode before creating the service, and screenEvent
 * idles the looper so receivers run before the next started activity is read.
 */
package com.dorvetor.lockscreenpasscode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;

import com.brivanor.summertimesaga.R;
import com.dorvetor.lockscreenpasscode.passcode.UnlockPassCodeActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The lock-state file: service_enabled, current_state and the incomming_* call keys live here,
	 * while MY_PREFS holds the passcode.
	 */
	private final SharedPreferences lockPrefs = app.getSharedPreferences("com.securesolution.app.lockscreen_preferences", Context.MODE_PRIVATE);
	private final SharedPreferences appPrefs = app.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);

	private MainService startService(String password) {
		// Both values are committed before create(), so they are already on disk when the service
		// starts.
		lockPrefs.edit().putBoolean("service_enabled", true).commit();
		appPrefs.edit().putString("password", password).commit();
		return Robolectric.buildService(MainService.class).create().get();
	}

	private Intent screenEvent(String action) {
		app.sendBroadcast(new Intent(action));
		ShadowLooper.idleMainLooper();
		// Null means the event started no activity.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void serviceRunsInForegroundAndLocksOnScreenEvents() {
		MainService service = startService("1234");
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(app.getString(R.string.lock_screen_is_running), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// The test expects a repeating alarm with a one-minute interval.
		assertEquals(60000, shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().getIntervalMs());

		// Screen off both writes current_state "lock" and starts the lock screen; screen on starts
		// it again.
		assertEquals(UnlockPassCodeActivity.class.getName(), screenEvent(Intent.ACTION_SCREEN_OFF).getComponent().getClassName());
		assertEquals("lock", lockPrefs.getString("current_state", ""));
		assertEquals(UnlockPassCodeActivity.class.getName(), screenEvent(Intent.ACTION_SCREEN_ON).getComponent().getClassName());
	}

	@Test
	public void noLockWithoutPasscodeOrDuringOrJustAfterACall() {
		// With an empty passcode, screen off locks nothing.
		startService("");
		assertNull(screenEvent(Intent.ACTION_SCREEN_OFF));

		startService("1234");
		lockPrefs.edit().putBoolean("incomming_state", true).commit();
		assertNull(screenEvent(Intent.ACTION_SCREEN_ON));

		Calendar now = Calendar.getInstance();
		// Seconds since noon or midnight, because Calendar.HOUR runs 0 to 11; at 3:20:05 this is
		// 3*3600 + 20*60 + 5 = 12005.
		int seconds = now.get(Calendar.HOUR) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
		// The call ends and the current time is stored as incomming_recent; the test expects no
		// lock this soon after a call.
		lockPrefs.edit().putBoolean("incomming_state", false).putInt("incomming_recent", seconds).commit();
		assertNull(screenEvent(Intent.ACTION_SCREEN_OFF));
	}

	@Test
	public void onlyTheStoredPasscodeUnlocks() {
		appPrefs.edit().putString("password", "1234").commit();
		// With no current_state stored, the lock screen finishes as soon as it is created.
		assertTrue(Robolectric.buildActivity(UnlockPassCodeActivity.class).setup().get().isFinishing());

		lockPrefs.edit().putString("current_state", "lock").commit();
		UnlockPassCodeActivity lock = Robolectric.buildActivity(UnlockPassCodeActivity.class).setup().get();
		PasscodeScreensTest.type(lock, "0000");
		// Back after a wrong entry must leave the screen open.
		lock.onBackPressed();
		assertEquals(app.getString(R.string.passcode_wrong), ShadowToast.getTextOfLatestToast());
		assertFalse(lock.isFinishing());

		PasscodeScreensTest.type(lock, "1234");
		assertEquals("unlock", lockPrefs.getString("current_state", ""));
		assertTrue(lock.isFinishing());
	}

	@Test
	public void screenOffShortcutLocksVibratesAndGoesHome() {
		Intent shortcut = new Intent(app, HomeActivity.class).putExtra("turn_off", "turn_off");
		Robolectric.buildActivity(HomeActivity.class, shortcut).setup();
		// Without an active admin the shortcut does not lock, and the settings screen opens
		// instead.
		assertFalse(app.getSystemService(KeyguardManager.class).isDeviceLocked());
		assertEquals(MainPreferenceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, DemoDeviceAdminReceiver.class));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shortcut).setup().get();
		assertTrue(app.getSystemService(KeyguardManager.class).isDeviceLocked());
		// With the admin active: the device is locked, a 50 ms vibration runs, the home screen is
		// started and the shortcut screen finishes.
		assertEquals(50, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(home.isFinishing());

		// Without the turn_off extra the same activity opens settings.
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertEquals(MainPreferenceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
