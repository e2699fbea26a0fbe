/*
 * Runs a background service that, when the lock setting is on and a passcode is saved, listens for
 * the screen turning on or off and opens the passcode activity each time, unless a recent-call
 * marker in preferences says to hold off. On API 26 and later it posts a low-importance ongoing
 * notification and promotes itself to the foreground. It also schedules a repeating alarm that
 * sends a start intent to itself every minute, and onStartCommand returns START_STICKY so the
 * system restarts it after killing it. Lock and call state are shared with the rest of the app
 * through two SharedPreferences files, and onDestroy undoes the receiver and alarm that onCreate
 * set up.
 */
package com.dorvetor.lockscreenpasscode;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.dorvetor.lockscreenpasscode.passcode.UnlockPassCodeActivity;
import com.brivanor.summertimesaga.R;

import java.util.Calendar;

import unnamed.NotificationBuilder;
import unnamed.NotificationStyle;
import unnamed.NotificationBuilderWrapper;
import unnamed.ActionExtras;

public class MainService extends Service {

	/**
	 * Kept together with alarmIntent so onDestroy can cancel the same repeating alarm; cancel
	 * matches an equal PendingIntent.
	 */
	public AlarmManager alarmManager;

	public PendingIntent alarmIntent;

	/**
	 * Stays null unless onCreate found the lock enabled and a non-empty password, which is why
	 * onDestroy checks it before unregistering.
	 */
	public BroadcastReceiver unlockReceiver;

	/**
	 * lockPrefs holds service_enabled and the receiver's lock and call state; passwordPrefs is the
	 * MY_PREFS file that stores the saved passcode.
	 */
	public SharedPreferences lockPrefs, passwordPrefs;

	public boolean serviceEnabled;

	public int prefsMode = Context.MODE_PRIVATE;

	public String password;

	@Override
	public void onCreate() {
		super.onCreate();
		lockPrefs = getSharedPreferences(
				"com.securesolution.app.lockscreen_preferences", prefsMode);
		passwordPrefs = getSharedPreferences("MY_PREFS", prefsMode);

		serviceEnabled = lockPrefs.getBoolean("service_enabled", false);
		// A missing passcode reads as the empty string, and that case, like a disabled service,
		// leaves the screen receiver unregistered, so no lock is ever shown from this service.
		password = passwordPrefs.getString("password", "");

		if (serviceEnabled && !"".equals(password)) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
			intentFilter.addAction(Intent.ACTION_SCREEN_ON);
			// Priority only orders receivers of ordered broadcasts, with higher values running
			// first.
			intentFilter.setPriority(899);
			// The receiver is a non-static inner class, so it holds a reference to this service
			// for as long as it is registered.
			unlockReceiver = new ReceiverUnLockScreen();
			registerReceiver(unlockReceiver, intentFilter);
		}

		// The channel, notification and startForeground call happen only on API 26 and above; on
		// older releases the service runs as a plain started service.
		if (Build.VERSION.SDK_INT >= 26) {
			String CHANNEL_ID = "lock_screen";
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				CharSequence name = getString(R.string.app_name);
				String description = getString(R.string.app_name);
				// Low importance posts the notification without sound, and badges are turned off
				// on the channel below.
				int importance = NotificationManager.IMPORTANCE_LOW;
				NotificationChannel channel = new NotificationChannel(
						CHANNEL_ID, name, importance);
				channel.setDescription(description);
				channel.setShowBadge(false);

				NotificationManager notificationManager = getSystemService(NotificationManager.class);
				if (notificationManager != null) {
					notificationManager.createNotificationChannel(channel);
				}
			}

			NotificationBuilder notificationBuilder = new NotificationBuilder(
					this, CHANNEL_ID);
			notificationBuilder.notification.icon = R.drawable.ic_test;
			notificationBuilder.contentTitle = NotificationBuilder.limitCharSequenceLength(getString(R.string.app_name));
			notificationBuilder.contentText = NotificationBuilder.limitCharSequenceLength(getString(R.string.lock_screen_is_running));
			// Ongoing means the user cannot swipe the notification away, and clearing auto-cancel
			// keeps it in place when tapped.
			notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
			notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, false);
			notificationBuilder.color = Color.WHITE;

			// Builds the notification step by step for each API level
			NotificationBuilderWrapper builderWrapper = new NotificationBuilderWrapper(notificationBuilder);
			NotificationStyle style = builderWrapper.notificationBuilder.style;
			if (style != null) {
				throw null;
			}
			if (style != null) {
				throw null;
			}
			int sdkInt = Build.VERSION.SDK_INT;
			Notification notification;
			if (sdkInt >= 26) {
				notification = builderWrapper.builder.build();
			} else if (sdkInt >= 24) {
				notification = builderWrapper.builder.build();
				if (builderWrapper.groupAlertBehavior != 0) {
					if (notification.getGroup() != null && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0 && builderWrapper.groupAlertBehavior == 2) {
						builderWrapper.applyGroupAlertBehavior(notification);
					}
					if (notification.getGroup() != null && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0 && builderWrapper.groupAlertBehavior == 1) {
						builderWrapper.applyGroupAlertBehavior(notification);
					}
				}
			} else if (sdkInt >= 21) {
				builderWrapper.builder.setExtras(builderWrapper.extras);
				notification = builderWrapper.builder.build();
				RemoteViews contentView = builderWrapper.contentView;
				if (contentView != null) {
					notification.contentView = contentView;
				}
				RemoteViews bigContentView = builderWrapper.bigContentView;
				if (bigContentView != null) {
					notification.bigContentView = bigContentView;
				}
				RemoteViews headsUpContentView = builderWrapper.headsUpContentView;
				if (headsUpContentView != null) {
					notification.headsUpContentView = headsUpContentView;
				}
				if (builderWrapper.groupAlertBehavior != 0) {
					if (notification.getGroup() != null && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0 && builderWrapper.groupAlertBehavior == 2) {
						builderWrapper.applyGroupAlertBehavior(notification);
					}
					if (notification.getGroup() != null && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0 && builderWrapper.groupAlertBehavior == 1) {
						builderWrapper.applyGroupAlertBehavior(notification);
					}
				}
			} else if (sdkInt >= 20) {
				builderWrapper.builder.setExtras(builderWrapper.extras);
				notification = builderWrapper.builder.build();
				RemoteViews contentView = builderWrapper.contentView;
				if (contentView != null) {
					notification.contentView = contentView;
				}
				RemoteViews bigContentView = builderWrapper.bigContentView;
				if (bigContentView != null) {
					notification.bigContentView = bigContentView;
				}
				if (builderWrapper.groupAlertBehavior != 0) {
					if (notification.getGroup() != null && (notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0 && builderWrapper.groupAlertBehavior == 2) {
						builderWrapper.applyGroupAlertBehavior(notification);
					}
					if (notification.getGroup() != null && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0 && builderWrapper.groupAlertBehavior == 1) {
						builderWrapper.applyGroupAlertBehavior(notification);
					}
				}
			} else if (sdkInt >= 19) {
				SparseArray<Bundle> actionExtrasMap = ActionExtras.buildActionExtrasMap(builderWrapper.actionExtras);
				if (actionExtrasMap != null) {
					builderWrapper.extras.putSparseParcelableArray("android.support.actionExtras", actionExtrasMap);
				}
				builderWrapper.builder.setExtras(builderWrapper.extras);
				notification = builderWrapper.builder.build();
				RemoteViews contentView = builderWrapper.contentView;
				if (contentView != null) {
					notification.contentView = contentView;
				}
				RemoteViews bigContentView = builderWrapper.bigContentView;
				if (bigContentView != null) {
					notification.bigContentView = bigContentView;
				}
			} else if (sdkInt >= 16) {
				notification = builderWrapper.builder.build();
				Bundle notificationExtras = NotificationCompat.getExtras(notification);
				Bundle missingExtras = new Bundle(builderWrapper.extras);
				for (String key : builderWrapper.extras.keySet()) {
					if (notificationExtras.containsKey(key)) {
						missingExtras.remove(key);
					}
				}
				notificationExtras.putAll(missingExtras);
				SparseArray<Bundle> actionExtrasMap = ActionExtras.buildActionExtrasMap(builderWrapper.actionExtras);
				if (actionExtrasMap != null) {
					NotificationCompat.getExtras(notification).putSparseParcelableArray("android.support.actionExtras", actionExtrasMap);
				}
				RemoteViews contentView = builderWrapper.contentView;
				if (contentView != null) {
					notification.contentView = contentView;
				}
				RemoteViews bigContentView = builderWrapper.bigContentView;
				if (bigContentView != null) {
					notification.bigContentView = bigContentView;
				}
			} else {
				notification = builderWrapper.builder.getNotification();
			}
			RemoteViews customContentView = builderWrapper.notificationBuilder.contentView;
			if (customContentView != null) {
				notification.contentView = customContentView;
			}
			if (Build.VERSION.SDK_INT >= 16 && style != null) {
				throw null;
			}
			if (Build.VERSION.SDK_INT >= 21 && style != null) {
				NotificationStyle currentStyle = builderWrapper.notificationBuilder.style;
				throw null;
			}
			if (Build.VERSION.SDK_INT >= 16 && style != null && NotificationCompat.getExtras(notification) != null) {
				throw null;
			}

			// Id 1 is the notification id, which must be non-zero for startForeground; calling it
			// from onCreate puts the service in the foreground as soon as it is created.
			startForeground(1, notification);
		}

		// onStartCommand does not read this extra, so each alarm firing only delivers another
		// start command to the running service, or recreates it if it was killed.
		Intent intent = new Intent(getApplicationContext(), MainService.class);
		intent.putExtra("extra_lock_cmd", "lock_cmd_xx");
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Request code 0 with an equal intent returns the same PendingIntent on later calls, which
		// is what lets onDestroy's cancel match the scheduled alarm.
		alarmIntent = PendingIntent.getService(this, 0, intent, 0);

		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// ELAPSED_REALTIME counts from boot including sleep but does not wake the device. The
		// first firing is 5000 ms from now, then every 60000 ms: started at elapsed 100000, it
		// fires at 105000, 165000, 225000 and so on.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + 5000,
				60000, alarmIntent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startid) {
		super.onStart(intent, startid);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startid) {
		Log.d("onStartCommand", "onStartCommand");
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver exists only if onCreate armed the lock; the alarm is cancelled either way.
		try {
			if (unlockReceiver != null)
				unregisterReceiver(unlockReceiver);
			if (alarmManager != null)
				alarmManager.cancel(alarmIntent);
		} catch (Exception e) {

		}
	}

	/**
	 * Starts the passcode activity on screen events; the filter registered in onCreate lists only
	 * the two screen actions, while the boot and custom-action branches handle those actions when
	 * they are delivered to this receiver.
	 */
	public class ReceiverUnLockScreen extends BroadcastReceiver {

		/**
		 * The same preference file the service reads service_enabled from.
		 */
		public String prefsName = "com.securesolution.app.lockscreen_preferences";

		public int prefsMode = Context.MODE_PRIVATE;

		public SharedPreferences statePrefs, callPrefs;

		/**
		 * commit writes current_state synchronously, so it is stored before the activity starts;
		 * NEW_TASK is needed because the context here may not be an activity.
		 */
		public final void lockScreen(Context context) {
			statePrefs = context.getSharedPreferences(prefsName, prefsMode);
			SharedPreferences.Editor prefsEditor = statePrefs.edit();
			prefsEditor.putString("current_state", "lock");
			prefsEditor.commit();

			Intent intent = new Intent(context, UnlockPassCodeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			int incommingRecent = 0, reTime = 0;
			callPrefs = context.getSharedPreferences(prefsName, prefsMode);
			// While this flag is true both screen branches do nothing, so no lock is shown.
			Boolean incomming_state = callPrefs.getBoolean("incomming_state", false);

			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				if (incomming_state) {

				} else {
					incommingRecent = callPrefs.getInt("incomming_recent", 0);
					Calendar c = Calendar.getInstance();
					// HOUR is the 12-hour field, 0 to 11, so reTime is seconds into the current
					// half-day, 0 to 43199; at 3:05:10 it is 3*3600 + 5*60 + 10 = 11110.
					int h = c.get(Calendar.HOUR);
					int m = c.get(Calendar.MINUTE);
					int s = c.get(Calendar.SECOND);
					reTime = h * 3600 + m * 60 + s;
					// The lock is skipped only when reTime is 0, 1 or 2 seconds at or after
					// incomming_recent: with incomming_recent 11108, reTime 11110 skips the lock,
					// while 11113 or 11100 shows it.
					if ((reTime - incommingRecent) < 3 && reTime >= incommingRecent) {

					} else {
						lockScreen(context);
					}
				}
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				if (incomming_state) {

				} else {
					// Same call check as the screen-on branch, so a lock is also started when the
					// screen goes off.
					incommingRecent = callPrefs.getInt("incomming_recent", 0);
					Calendar c = Calendar.getInstance();
					int h = c.get(Calendar.HOUR);
					int m = c.get(Calendar.MINUTE);
					int s = c.get(Calendar.SECOND);
					reTime = h * 3600 + m * 60 + s;
					if ((reTime - incommingRecent) < 3 && reTime >= incommingRecent) {

					} else {
						lockScreen(context);
					}
				}
			}

			else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
				Log.d("ACTION", "BOOT_COMPLETED");
				statePrefs = context.getSharedPreferences(prefsName, prefsMode);
				// After boot the service is started only if the lock was enabled, and the lock is
				// then shown at once.
				Boolean flag = statePrefs.getBoolean("service_enabled", false);
				if (flag) {
					Intent serviceIntent = new Intent(context, MainService.class);
					serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startService(serviceIntent);
					lockScreen(context);
				}
			}

			else if (intent.getAction().equals("com.securesolution.app.lockscreen.receiver.CUSTOM_INTENT")) {
				// This custom action locks without the call check or the service_enabled flag.
				lockScreen(context);
			}

		}

	}
}
