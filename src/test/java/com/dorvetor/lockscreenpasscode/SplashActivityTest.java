/*
 * Checks SplashActivity's two exits under Robolectric, whose main looper runs delayed tasks only
 * when the test idles it forward. With both permissions and the overlay right granted, the screen
 * shows its loading text and opens MainPreferenceActivity with SHOW_ADS only once 2500 ms have
 * passed. With the permissions missing, it opens the settings screen at once, and no delayed start
 * follows after it is destroyed.
 */
package com.dorvetor.lockscreenpasscode;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.brivanor.summertimesaga.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void showsLoadingThenSettingsAfterTwoAndAHalfSeconds() {
		// Both permissions and the overlay right are granted so that the screen takes the delayed
		// path; the other test leaves the permissions out.
		shadowOf(app).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
		ShadowSettings.setCanDrawOverlays(true);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		assertEquals("Loading....", ((TextView) splash.findViewById(R.id.txt_loading)).getText().toString());
		// After 2000 ms nothing may have started, so the delay lies beyond that; the next 500 ms
		// bring the total to 2500 ms and must run the start.
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(app).getNextStartedActivity());
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainPreferenceActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("SHOW_ADS", false));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void missingPermissionOpensSettingsAtOnceAndOnlyOnce() {
		ShadowSettings.setCanDrawOverlays(true);
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

		// The start must happen during setup, before the looper is idled at all.
		assertEquals(MainPreferenceActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
		splash.destroy();
		// getNextStartedActivity already removed the first intent, so idling past 2500 ms after
		// destroy() would expose any second start of the settings screen.
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
