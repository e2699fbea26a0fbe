/*
 * Drives a launcher-style start: the package's launch intent opens the splash screen, the main
 * looper is advanced so whatever the splash schedules runs, and the activity it started is then
 * opened and its preference titles are printed. Output goes to standard out; nothing is asserted.
 */
package com.dorvetor.lockscreenpasscode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.TextView;

import com.brivanor.summertimesaga.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a launcher would, with Robolectric as the host: `mvn -q test -Dtest=AppStart`.
 * Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity splash = startScreen(launch);
		System.out.println("Showing " + splash.getClass().getSimpleName() + ": "
				+ ((TextView) splash.findViewById(R.id.txt_loading)).getText());

		// Runs main-looper work due within 2500 ms; if the splash has started nothing by then,
		// getNextStartedActivity returns null and startScreen throws.
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		Activity screen = startScreen(shadowOf(splash).getNextStartedActivity());
		System.out.println("Showing " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
		// The cast assumes the next screen is a PreferenceActivity; any other screen throws
		// ClassCastException here.
		PreferenceScreen preferences = ((PreferenceActivity) screen).getPreferenceScreen();
		for (int i = 0; i < preferences.getPreferenceCount(); i++) {
			System.out.println("  " + preferences.getPreference(i).getTitle());
		}
	}

	private static Activity startScreen(Intent intent) throws ClassNotFoundException {
		// Loads the class the intent names so Robolectric builds that exact activity; setup()
		// takes it through create, start and resume.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
