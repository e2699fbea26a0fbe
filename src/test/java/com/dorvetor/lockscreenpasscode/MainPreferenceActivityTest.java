/*
 * Tests MainPreferenceActivity from outside: each test seeds preferences, permissions,
 * system-service shadows or ad fields, opens the screen through the open helpers, triggers a
 * preference click, a switch change, an activity result or Back, and then inspects started
 * activities, services, broadcasts, toasts and stored values. open clears the started-activity
 * queue after setup, so checks see only what the action under test starts; tests that need the
 * launches made during setup build the activity directly instead. Robolectric gives every test
 * fresh preferences, so values written in one test never reach another.
 */
package com.dorvetor.lockscreenpasscode;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Process;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivanor.summertimesaga.R;
import com.dorvetor.lockscreenpasscode.gallery.GalleryBackground;
import com.dorvetor.lockscreenpasscode.passcode.ActivityCreatePasscode;
import com.dorvetor.lockscreenpasscode.passcode.ActivityPasscodeOld;
import com.dorvetor.lockscreenpasscode.passcode.UnlockPassCodeActivity;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.yalantis.ucrop.CropActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdsService;
import unnamed.InterstitialAd;
import unnamed.InterstitialAdManager;
import unnamed.NativeAdImpl;

@RunWith(RobolectricTestRunner.class)
public class MainPreferenceActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void hostGrantsPermissions() {
		shadowOf(app).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
		ShadowSettings.setCanDrawOverlays(true);
	}

	private ActivityController<MainPreferenceActivity> open(Intent intent) {
		// setup() runs create, start and resume, so anything those launch is already queued and
		// gets cleared next.
		ActivityController<MainPreferenceActivity> settings = Robolectric.buildActivity(MainPreferenceActivity.class, intent).setup();
		shadowOf(app).clearNextStartedActivities();
		return settings;
	}

	private MainPreferenceActivity open() {
		return open(null).get();
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	private static String startedClass(Intent intent) {
		return intent.getComponent().getClassName();
	}

	private static boolean click(MainPreferenceActivity settings, String key) {
		// Calls the click listener directly and returns its result; a missing key or listener
		// fails with NullPointerException.
		Preference preference = settings.findPreference(key);
		return preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private void storePasscode() {
		prefs("MY_PREFS").edit().putString("password", "1234").commit();
	}

	@Test
	public void showsPreferencesAndAsksForStorageAndPhonePermissions() {
		// Storage denied, phone state granted: only storage should reach the permission screen.
		shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE);
		Robolectric.buildActivity(MainPreferenceActivity.class).setup();

		Intent request = nextStarted();
		assertEquals(app.getString(R.string.request_permission1), request.getStringExtra("deny_message"));
		// The permission library's first-request flag for phone state is cleared, so phone state
		// went through a request as well.
		assertFalse(prefs("PREFS_NAME_PERMISSION").getBoolean("IS_FIRST_REQUEST_" + READ_PHONE_STATE, true));
		// Building the request screen from the captured intent shows which permissions it actually
		// asks the system for.
		TedPermissionActivity screen = Robolectric.buildActivity(TedPermissionActivity.class, request).setup().get();
		assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, shadowOf(screen).getLastRequestedPermission().requestedPermissions);

		MainPreferenceActivity settings = open();
		for (String key : new String[] {"service_enabled", "button", "background", "devicebackground", "privacy_policy"}) {
			assertNotNull(key, settings.findPreference(key));
		}
		// The admin-removal entry is absent while no device admin is active.
		assertNull(settings.findPreference("disableAdmin"));
	}

	@Test
	public void resumeOpensOverlayScreenThenWriteSettingsScreen() {
		// Both special permissions are missing; what is checked is the order of the two settings
		// screens.
		ShadowSettings.setCanDrawOverlays(false);
		AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
		Robolectric.buildActivity(MainPreferenceActivity.class).setup();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());

		// The user grants the overlay on that screen.
		ShadowSettings.setCanDrawOverlays(true);
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
		// The next queued start is the return to settings, marked with OVERLAY; opening it with
		// overlays now allowed moves on to the write-settings screen.
		Intent again = nextStarted();
		assertTrue(again.getBooleanExtra("OVERLAY", false));
		Robolectric.buildActivity(MainPreferenceActivity.class, again).setup();
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted().getAction());
	}

	@Test
	public void switchWithoutPasscodeOpensCreationAndStaysOff() {
		// An empty passcode read back from disk is not the literal "" object.
		prefs("MY_PREFS").edit().putString("password", new String("")).commit();
		prefs("com.securesolution.app.lockscreen_preferences").edit().putBoolean("service_enabled", true).commit();
		MainPreferenceActivity settings = open();
		// Even with service_enabled stored as true, an empty passcode shows the switch off.
		assertFalse(MainPreferenceActivity.serviceEnabledPref.isChecked());

		MainPreferenceActivity.serviceEnabledPref.setChecked(true);
		assertEquals(ActivityCreatePasscode.class.getName(), startedClass(nextStarted()));
		assertNull(shadowOf(app).getNextStartedService());
		// Turning the switch on without a passcode opens creation, starts no service and writes
		// service_enabled false.
		assertFalse(prefs("com.securesolution.app.lockscreen_preferences").getBoolean("service_enabled", true));
	}

	@Test
	public void switchWithoutPhoneStateIsUncheckedAndAsksAgain() {
		storePasscode();
		MainPreferenceActivity settings = open();
		// Phone state is revoked after the screen opened, so the check happens when the switch
		// changes.
		shadowOf(app).denyPermissions(READ_PHONE_STATE);

		MainPreferenceActivity.serviceEnabledPref.setChecked(true);
		assertFalse(MainPreferenceActivity.serviceEnabledPref.isChecked());
		// The switch flips back off and a runtime request goes out with request code 3.
		assertEquals(3, shadowOf(settings).getLastRequestedPermission().requestCode);
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void switchStartsAndStopsLockService() {
		storePasscode();
		open();
		SharedPreferences lockPrefs = prefs("com.securesolution.app.lockscreen_preferences");

		// On starts MainService and stores service_enabled true; off stores false and stops the
		// service.
		MainPreferenceActivity.serviceEnabledPref.setChecked(true);
		assertEquals(MainService.class.getName(), startedClass(shadowOf(app).getNextStartedService()));
		assertTrue(lockPrefs.getBoolean("service_enabled", false));

		MainPreferenceActivity.serviceEnabledPref.setChecked(false);
		assertFalse(lockPrefs.getBoolean("service_enabled", true));
		assertEquals(MainService.class.getName(), startedClass(shadowOf(app).getNextStoppedService()));
	}

	@Test
	public void passcodeEntryOpensCreationOrChangeAndIgnoresQuickSecondClick() {
		MainPreferenceActivity settings = open();
		assertTrue(click(settings, "button"));
		assertEquals(ActivityCreatePasscode.class.getName(), startedClass(nextStarted()));
		// A second click straight after the first returns false and starts nothing.
		assertFalse(click(settings, "button"));
		assertNull(nextStarted());

		storePasscode();
		// With a passcode stored, a freshly opened screen sends the click to the old-passcode
		// check instead.
		assertTrue(click(open(), "button"));
		assertEquals(ActivityPasscodeOld.class.getName(), startedClass(nextStarted()));
	}

	@Test
	public void loadedInterstitialHoldsTheActionUntilItCloses() {
		MainPreferenceActivity settings = open();
		// With loaded set on the screen's interstitial, the background click records
		// ACTION_GALLERY as pendingAction; the gallery start is expected to follow.
		settings.interstitialAd.a.loaded = true;

		click(settings, "background");
		assertEquals(settings.ACTION_GALLERY, settings.pendingAction);
		assertFalse(settings.interstitialAd.a());
		assertEquals(GalleryBackground.class.getName(), startedClass(nextStarted()));

		InterstitialAd shared = new InterstitialAd(app);
		shared.a.loaded = true;
		InterstitialAdManager.instance = new InterstitialAdManager();
		InterstitialAdManager.instance.interstitialAd = shared;
		// The SHOW_ADS extra makes the screen use the manager's shared interstitial, which the
		// test marks loaded beforehand.
		open(new Intent(app, MainPreferenceActivity.class).putExtra("SHOW_ADS", true));
		assertFalse(shared.a());
	}

	@Test
	public void galleryWallpaperIsStoredAndShownOnTheLockScreen() {
		click(open(), "background");
		GalleryBackground gallery = Robolectric.buildActivity(GalleryBackground.class, nextStarted()).setup().get();
		((ViewGroup) gallery.findViewById(R.id.wallpaper_list)).getChildAt(1).performClick();

		assertEquals("wallpaper_2", prefs("MY_PREFS").getString("imagebackground", ""));
		assertEquals(app.getString(R.string.set_wallpaper), ShadowToast.getTextOfLatestToast());
		assertTrue(gallery.isFinishing());
		// Comparing one pixel of the decoded resource with the lock screen's bitmap shows the
		// stored name resolves to the same drawable.
		assertEquals(BitmapFactory.decodeResource(app.getResources(), R.drawable.wallpaper_2).getPixel(0, 0),
				lockScreenWallpaper().getPixel(0, 0));
	}

	private Bitmap lockScreenWallpaper() {
		// current_state "lock" is needed, or the lock screen finishes before it sets its
		// wallpaper.
		prefs("com.securesolution.app.lockscreen_preferences").edit().putString("current_state", "lock").commit();
		UnlockPassCodeActivity lock = Robolectric.buildActivity(UnlockPassCodeActivity.class).setup().get();
		return ((BitmapDrawable) lock.wallpaperView.getDrawable()).getBitmap();
	}

	@Test
	public void devicePictureIsCroppedToTheScreenAndShownOnTheLockScreen() {
		// A gallery choice is stored first so the test can show that a device picture empties it.
		prefs("MY_PREFS").edit().putString("imagebackground", "wallpaper_1").commit();
		MainPreferenceActivity settings = open();
		click(settings, "devicebackground");
		Intent chooser = nextStarted();
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// A 1000 by 1000 solid red PNG is registered at a content URI, so the screen can read the
		// picked image through the content resolver.
		Bitmap picture = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri pictureUri = Uri.parse("content://media/external/images/1");
		shadowOf(app.getContentResolver()).registerInputStream(pictureUri, new ByteArrayInputStream(png.toByteArray()));
		// Returning the picked URI as the chooser's result leads the screen to start the crop
		// activity.
		shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(pictureUri));

		Intent crop = nextStarted();
		CropActivity cropScreen = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
		// The crop activity's own result code and intent are handed back to the settings screen
		// unchanged.
		shadowOf(settings).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

		assertEquals("", prefs("MY_PREFS").getString("imagebackground", null));
		Bitmap saved = BitmapFactory.decodeFile(PreferenceManager.getDefaultSharedPreferences(app).getString("deviceimagebackground", null));
		int screenWidth = settings.getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = settings.getWindowManager().getDefaultDisplay().getHeight();
		// The saved picture has the screen's aspect ratio and is no taller than the source: on a
		// 480x800 screen it is 800 high and round(800*480/800) = 480 wide; on a 480x1200 screen it
		// is 1000 high and round(1000*480/1200) = 400 wide.
		assertEquals(Math.min(screenHeight, 1000), saved.getHeight());
		assertEquals(Math.round(saved.getHeight() * (float) screenWidth / screenHeight), saved.getWidth());
		// Solid red at the corner shows the lock screen used the device picture once
		// imagebackground was emptied.
		assertEquals(Color.RED, lockScreenWallpaper().getPixel(0, 0));
	}

	@Test
	public void deviceAdminAddsShortcutAndDisablingRemovesIt() {
		ComponentName admin = new ComponentName(app, DemoDeviceAdminReceiver.class);
		// onReceive dispatches the enabled action to onEnabled, which starts settings with the
		// created_shorcut extra.
		new DemoDeviceAdminReceiver().onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
		Intent enabled = nextStarted();
		assertTrue((enabled.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		DevicePolicyManager policyManager = app.getSystemService(DevicePolicyManager.class);
		shadowOf(policyManager).setActiveAdmin(admin);
		MainPreferenceActivity settings = open(enabled).get();
		// Index 0 assumes the install is the first broadcast of the test; index 1 below assumes
		// the same for the uninstall.
		Intent install = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(HomeActivity.class.getName(), startedClass(shortcut));
		// The shortcut targets HomeActivity with the turn_off extra that LockTest uses to lock the
		// device.
		assertNotNull(shortcut.getStringExtra("turn_off"));

		click(settings, "disableAdmin");
		assertFalse(policyManager.isAdminActive(admin));
		// Removing the admin from settings also stores uninstall true in the lock-state file.
		assertTrue(prefs("com.securesolution.app.lockscreen_preferences").getBoolean("uninstall", false));
		// The disabled callback is delivered by hand, and the settings start it produces is then
		// opened.
		new DemoDeviceAdminReceiver().onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED));
		open(nextStarted());
		Intent uninstall = shadowOf(app).getBroadcastIntents().get(1);
		assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", uninstall.getAction());
		// Removal goes by the shortcut name "Screen Off".
		assertEquals("Screen Off", uninstall.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertEquals(app.getString(R.string.disableAdmin_sucess), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void privacyPolicyOpensTheLink() {
		click(open(), "privacy_policy");
		Intent link = nextStarted();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://privacy.example/policy", link.getDataString());
	}

	@Test
	public void backOpensFeedbackFormOnceThenExitsOnResume() {
		ActivityController<MainPreferenceActivity> controller = open(null);
		MainPreferenceActivity settings = controller.get();
		// randomChoice is set by hand to pick the Back branch deterministically; 1 opens the
		// feedback form.
		settings.randomChoice = 1;
		settings.onBackPressed();
		assertEquals("https://feedback.example/form", nextStarted().getDataString());
		assertFalse(settings.isFinishing());
		// Finishing waits for the next resume, that is, for the user to come back from the form.
		controller.pause().resume();
		assertTrue(settings.isFinishing());

		settings = open();
		settings.randomChoice = 1;
		settings.onBackPressed();
		// On a second screen the same choice shows the close dialog, so the form opens only once.
		assertTrue(settings.closeDialog.isShowing());
	}

	@Test
	public void backShowsCloseDialogWithNativeAdOnlineAndExitsOffline() {
		NativeAdImpl ad = new NativeAdImpl();
		ad.headline = "Headline";
		ad.callToAction = "Install";
		// The next native ad served has only a headline and a call to action, so the price and
		// icon views are hidden.
		AdsService.instance.nextNativeAd = ad;
		MainPreferenceActivity settings = open();
		settings.randomChoice = 0;
		settings.onBackPressed();

		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.native_ads);
		assertEquals(View.VISIBLE, dialog.getVisibility());
		assertEquals("Headline", ((TextView) dialog.findViewById(R.id.ad_headline)).getText().toString());
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.ad_price).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.ad_app_icon).getVisibility());
		assertTrue(ad.impressionRecorded);
		// No dismisses the dialog and keeps the screen; a second Back followed by Yes finishes it
		// and destroys the ad.
		settings.closeDialog.findViewById(R.id.tv_no).performClick();
		assertFalse(settings.closeDialog.isShowing());
		assertFalse(settings.isFinishing());
		settings.onBackPressed();
		settings.closeDialog.findViewById(R.id.tv_yes).performClick();
		assertTrue(settings.isFinishing());
		assertTrue(ad.delegate.destroyed);

		MainPreferenceActivity offline = open();
		// With no active network, choice 0 finishes at once instead of showing the dialog.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		offline.randomChoice = 0;
		offline.onBackPressed();
		assertTrue(offline.isFinishing());
	}

	@Test
	public void reopenWithinHalfAnHourOfTheStoredClockTimeCloses() {
		Calendar now = Calendar.getInstance();
		// Seconds on the 12-hour clock, 0 to 43199; at 3:00:00 this is 10800.
		int seconds = now.get(Calendar.HOUR) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
		SharedPreferences bannerPrefs = prefs("com.securesolution.app.lockscreen_preferences");
		// Stored one minute earlier, and kept at least 1 near noon or midnight, which is inside
		// the half hour, so the screen closes: at 10800 the stored value is 10740.
		bannerPrefs.edit().putInt("recent_open_banner", Math.max(seconds - 60, 1)).commit();
		assertTrue(open().isFinishing());

		// A clock time earlier than the stored one is hours later, after noon or midnight passed.
		bannerPrefs.edit().putInt("recent_open_banner", Math.min(seconds + 7200, 43199)).commit();
		assertFalse(open().isFinishing());
	}

	@Test
	public void moreAppExitClosesSettingsOnceAndIsCleared() {
		prefs("MY_PREFS").edit().putBoolean("moreapp_exit", true).commit();
		// The flag closes the screen and is written back as false, so the next open stays.
		assertTrue(open().isFinishing());
		assertFalse(prefs("MY_PREFS").getBoolean("moreapp_exit", true));
		assertFalse(open().isFinishing());
	}
}
