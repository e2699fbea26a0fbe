/*
 * Opens MoreAppActivity and drives its buttons: an app button should start an ACTION_VIEW for that
 * app's store page, falling back to a web page when nothing handles the store URI. OK and Cancel
 * both close the screen, and only OK leaves moreapp_exit in MY_PREFS for the settings screen to
 * act on.
 */
package com.dorvetor.lockscreenpasscode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.brivanor.summertimesaga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences appPrefs = app.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);

	@Test
	public void tapOpensStorePageAndOkRecordsExit() {
		MoreAppActivity moreApps = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
		moreApps.findViewById(R.id.more_app_3_btn).performClick();
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store URI is built from packageName3, the field behind button 3.
		assertEquals("market://details?id=" + moreApps.packageName3, store.getDataString());

		moreApps.findViewById(R.id.btn_ok).performClick();
		assertTrue(appPrefs.getBoolean("moreapp_exit", false));
		assertTrue(moreApps.isFinishing());
	}

	@Test
	public void withoutStoreAppOpensWebPageAndCancelRecordsNothing() {
		// With activity checking on, a start that nothing resolves throws, so only the registered
		// web intent can open.
		shadowOf(app).checkActivities(true);
		String web = "https://play.google.com/store/apps/details?id=";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		MoreAppActivity moreApps = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
		// The browser is registered for the exact web URI of packageName6, so only that fallback
		// resolves.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(web + moreApps.packageName6)), browser);
		moreApps.findViewById(R.id.more_app_6_btn).performClick();
		assertEquals(web + moreApps.packageName6, shadowOf(app).getNextStartedActivity().getDataString());

		moreApps.findViewById(R.id.btn_cancel).performClick();
		// Cancel leaves the key absent rather than false.
		assertFalse(appPrefs.contains("moreapp_exit"));
		assertTrue(moreApps.isFinishing());
	}
}
