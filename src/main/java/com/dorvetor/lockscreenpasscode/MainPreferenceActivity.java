/*
 * Settings screen for a passcode lock. It loads the preference XML and keeps a checkbox and a
 * persisted service_enabled flag in step with MainService. Clicks on the passcode, gallery and
 * device-wallpaper entries either open their screens directly or show an interstitial whose close
 * callback replays the click through pendingAction. Device wallpapers pass from a system image
 * chooser (request 1) into UCrop (request 10) and end as a stored file path. onCreate also builds
 * a close dialog carrying a native ad, requests runtime permissions and handles shortcut extras,
 * while onResume re-checks special access and may finish the activity based on stored flags and a
 * time window. Three preference files are used: the default one behind the checkbox, MY_PREFS
 * holding the password, and the lockscreen file written by the service toggles.
 */
package com.dorvetor.lockscreenpasscode;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.internal.ads.zzaai;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.dorvetor.lockscreenpasscode.gallery.GalleryBackground;
import com.dorvetor.lockscreenpasscode.passcode.ActivityCreatePasscode;
import com.dorvetor.lockscreenpasscode.passcode.ActivityPasscodeOld;
import com.brivanor.summertimesaga.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import unnamed.TedPermissionFactory;
import unnamed.NativeAdHolder;
import unnamed.CommonUtils;
import unnamed.AdsService;
import unnamed.NativeAdImpl;
import unnamed.VideoLifecycleCallbacks;
import unnamed.DefaultAdLoaderOptions;
import unnamed.NativeAdRenderer;
import unnamed.NativeAdImage;
import unnamed.InterstitialAdManager;
import unnamed.StoragePaths;
import unnamed.AppOpsWatcher;
import unnamed.AdLoaderBuilder;
import unnamed.NativeAdListenerWrapper;
import unnamed.AdEventListener;
import unnamed.AdLoader;
import unnamed.AdRequest;
import unnamed.InterstitialAd;
import unnamed.VideoController;
import unnamed.VideoOptions;
import unnamed.NativeAd;
import unnamed.NativeAdOptions;
import unnamed.PermissionBuilder;
import unnamed.PermissionListener;

/**
 * The NewApi suppression covers calls such as Settings.canDrawOverlays, which the code guards
 * itself with SDK_INT checks for 23 and above.
 */
@SuppressLint("NewApi")
public class MainPreferenceActivity extends PreferenceActivity
{
    /**
     * Fetched once in onCreate; the admin-removal paths fetch their own manager instead of using
     * this field.
     */
    public DevicePolicyManager devicePolicyManager;
    /**
     * Snapshot of admin state taken once in onCreate; it decides whether preferences2 is loaded
     * and whether the disable-admin listener is attached, and it is not recomputed after
     * removeActiveAdmin.
     */
    public boolean isAdminActive;
    /**
     * Identifies DemoDeviceAdminReceiver to the policy manager for both isAdminActive and
     * removeActiveAdmin.
     */
    public ComponentName adminComponent;
    /**
     * Value of the created_shorcut extra; any non-null value makes onCreate broadcast the
     * install-shortcut request.
     */
    public String shortcutName;
    /**
     * Value of the disable_policy extra; a non-null value triggers the uninstall-shortcut
     * broadcast and a success toast.
     */
    public String disablePolicyExtra;
    public Toast toast;

    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them; it
     * is assigned in onCreate and again in the change listener's permission branch.
     */
    public static CheckBoxPreference serviceEnabledPref;
    /**
     * Handle on the lockscreen preferences file, whose service_enabled flag onResume treats as the
     * source of truth for the checkbox.
     */
    public SharedPreferences lockscreenPrefs;
    /**
     * Handle on MY_PREFS, fetched again before most reads; an empty password string there means no
     * passcode has been created yet.
     */
    public SharedPreferences appPrefs;

    /**
     * Set to this in onCreate only after buildCloseDialog and requestStoragePermissions have run,
     * so those two cannot rely on it; the listeners, onBackPressed and onResume use it later.
     */
    public Context context;
    public int privateMode = Context.MODE_PRIVATE;

    /**
     * Kept in a field so the listener stays referenced after it is pushed onto
     * TedPermissionActivity's stack.
     */
    public PermissionListener permissionListener;

    /**
     * Set when onBackPressed opens the feedback form; onResume finishes the activity only if
     * rate_kick_btn is also true.
     */
    public boolean exitRequested = false;

    /**
     * Codes stored in pendingAction; 0, the initial value, means nothing is waiting for the
     * interstitial to close.
     */
    public int ACTION_UNINSTALL = 1;
    public int ACTION_PASSCODE = 2;
    public int ACTION_GALLERY = 3;
    public int ACTION_DEVICE_WALLPAPER = 4;
    /**
     * Written just before an interstitial is shown and read in onAdClosed, so the entry the user
     * clicked opens after the ad rather than before it.
     */
    public int pendingAction = 0;

    /**
     * Folder under StoragePaths.rootPath where cropImage writes gallery.png; every crop overwrites
     * that same file.
     */
    public String wallpaperFolder = "dorvetor_keypad_wallpaper";

    /**
     * Built in onCreate and reused by onBackPressed; it holds the view into which the native ad is
     * rendered.
     */
    public Dialog closeDialog;
    public InterstitialAd interstitialAd;
    /**
     * Either 0 or 1 from nextInt(2) in onCreate; only 1 lets onBackPressed try the feedback form,
     * so roughly half of all launches take that path.
     */
    public int randomChoice;

    /**
     * Same lockscreen preferences file as lockscreenPrefs; here it holds the recent_open_banner
     * seconds value checked in onResume.
     */
    public SharedPreferences bannerPrefs;

    /**
     * One debounce clock shared by three click listeners: a passcode click accepted at 5000 ms
     * also blocks a gallery click at 5900 ms, because the gap of 900 is under that listener's 1000
     * ms window.
     */
    public Long lastClickTime = 0L;

    /**
     * Last native ad bound into the close dialog, kept so the Yes button can destroy its delegate.
     */
    public NativeAdHolder mNativeAd;

    /**
     * Requests a new interstitial with an empty AdRequest; onAdClosed calls it so that a later
     * click can show another ad.
     */
    public final void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.a.loadAd(adRequest.extras);
    }

    /**
     * Listens on the default SharedPreferences, where the service_enabled checkbox persists its
     * state, and turns each toggle into a service start or stop.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener()
    {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
        {
            // Read again on every change so that a passcode created after onCreate is seen here.
            appPrefs = getSharedPreferences("MY_PREFS", privateMode);

            String password = appPrefs.getString("password", "");

            // Changes to all other keys are ignored; only the checkbox toggle drives the service.
            if (key.equals("service_enabled"))
            {
                Boolean value = true;
                // On Android 6.0 and later a missing phone-state permission blocks the toggle: the
                // three permissions are requested with request code 3 and the checkbox is forced
                // back off, so the user has to toggle again after granting.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                        && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    Log.d("dev948812", "not granded");
                    value = false;
                    String [] PERMS_PHONE_AND_STORAGE = {
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    };
                    ActivityCompat.requestPermissions(MainPreferenceActivity.this, PERMS_PHONE_AND_STORAGE, 3);
                }
                if(value) {
                    // Checked on: with a passcode the service starts; without one the user is sent
                    // to create a passcode and enableService is not called from here.
                    if (sharedPreferences.getBoolean(key, false)) {
                        lockscreenPrefs = getSharedPreferences("com.securesolution.app.lockscreen_preferences",
                                privateMode);
                        if (password.length() > 0) {
                            enableService();
                        } else {
                            Intent newActivity = new Intent(context,
                                    ActivityCreatePasscode.class);
                            startActivity(newActivity);
                        }
                    } else {
                        disableService();
                    }
                }else {
                    serviceEnabledPref = (CheckBoxPreference) findPreference("service_enabled");
                    serviceEnabledPref.setChecked(false);
                }

            }
        }
    };

    /**
     * Persists the on flag in the lockscreen file, then starts MainService; onResume calls it on
     * every return while the flag is on, so the service gets repeated start requests.
     */
    public final void enableService()
    {
        lockscreenPrefs = getSharedPreferences("com.securesolution.app.lockscreen_preferences",
                privateMode);
        SharedPreferences.Editor editor = lockscreenPrefs.edit();
        editor.putBoolean("service_enabled", true);
        editor.apply();
        startService(new Intent(new Intent(MainPreferenceActivity.this,
                MainService.class)));

    }

    /**
     * Counterpart of enableService: clears the flag first, then stops MainService; when the
     * service is not running, only the flag rewrite has any effect.
     */
    public final void disableService()
    {
        lockscreenPrefs = getSharedPreferences("com.securesolution.app.lockscreen_preferences",
                privateMode);
        SharedPreferences.Editor editor = lockscreenPrefs.edit();
        editor.putBoolean("service_enabled", false);
        editor.apply();
        stopService(new Intent(this,MainService.class));
    }

    /**
     * Second half of the wallpaper flow: request 1 is the image chooser, whose Uri is handed to
     * cropImage, and request 10 is UCrop's result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled chooser, or a result without a data Uri, is ignored, so nothing gets
        // cropped.
        if(requestCode == 1)
            if(data != null && data.getData() != null)
                if(resultCode == Activity.RESULT_OK)
                    cropImage(data.getData());
        if(requestCode == 10)
            if(data != null)
            if (resultCode == Activity.RESULT_OK) {
                // UCrop.getOutput returns the destination Uri set in cropImage, so the stored path
                // is the gallery.png file.
                final Uri resultUri = UCrop.getOutput(data);

                String destinationPath = resultUri.getPath();

                // The path is saved in the default preferences and imagebackground in MY_PREFS is
                // blanked in the same step, leaving only the device image path set; commit writes
                // both before the toast appears.
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("deviceimagebackground", destinationPath);
                editor.commit();

                appPrefs = getSharedPreferences("MY_PREFS", privateMode);

                SharedPreferences.Editor editor2 = appPrefs.edit();
                editor2.putString("imagebackground", "");
                editor2.commit();

                Toast.makeText(this, getString(R.string.set_wallpaper), Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * Back goes one of three ways: the feedback form when randomChoice is 1 and openFeedbackForm
     * returns true, the close dialog when a network is active, or an immediate finish when
     * offline.
     */
    @Override
    public void onBackPressed() {
        boolean exit = false;
        if (randomChoice == 1) {
            exit = CommonUtils.openFeedbackForm(context, "https://feedback.example/form");
        }
        // Nothing finishes here; onResume finishes on the way back only when the rate_kick_btn
        // flag is also set.
        if (exit) {
            exitRequested = true;
        } else {
            if (isNetworkAvailable(context)) {
                // onCreate normally builds the dialog already; the null branch rebuilds it, and
                // that also starts a new native ad load.
                if (closeDialog != null) {
                    closeDialog.show();
                } else {
                    buildCloseDialog();
                    closeDialog.show();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Order matters here: the preferences must be loaded before findPreference, preferences2 only
     * exists when admin is active, and the interstitial must exist before any click listener uses
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        addPreferencesFromResource(R.xml.preferences); // Load the preferences
        // from an XML resource

        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(MainPreferenceActivity.this,
                DemoDeviceAdminReceiver.class);
        // Built early because building also starts the native ad request, giving the ad time to
        // load before Back is pressed.
        buildCloseDialog();
        isAdminActive = devicePolicyManager.isAdminActive(adminComponent);

        // preferences2 holds the disableAdmin entry; without admin it is not loaded and
        // disableAdminPref below is null, which is why its listener is attached only under the
        // same check.
        if (isAdminActive) {
            addPreferencesFromResource(R.xml.preferences2);
        }

        // On Android 6.0 and later this opens TedPermission's screen on every create.
        requestStoragePermissions();
        context = this;

        // SHOW_ADS uses the interstitial of the shared InterstitialAdManager singleton, which is
        // separate from this activity's own interstitial created below; the callback handed to the
        // manager is empty and adClosed is reset to false.
        if (getIntent().getBooleanExtra("SHOW_ADS", false)) {
            // Show the shared interstitial right away if one is already loaded
            if (InterstitialAdManager.instance == null) {
                InterstitialAdManager.instance = new InterstitialAdManager();
            }
            InterstitialAdManager adManager = InterstitialAdManager.instance;
            InterstitialAdManager.AdCallback callback = () -> {

            };
            InterstitialAd managerAd = adManager.interstitialAd;
            if (managerAd != null && managerAd.a()) {
                adManager.adClosed = false;
                adManager.callback = callback;
                adManager.interstitialAd.a.show();
            }
        }

        // This activity's own interstitial, loaded right away so the click handlers can show it
        // later.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.a(getString(R.string.admob_full_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.a.loadAd(adRequest.extras);

        // Registered on the default preferences, where the checkbox state is stored.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(preferenceChangeListener);

        Preference buttonPref = findPreference("button");
        Preference backgroundPref = findPreference("background");
        Preference deviceBackgroundPref = findPreference("devicebackground");
        Preference disableAdminPref = findPreference("disableAdmin");
        Preference privacy_policy = findPreference("privacy_policy");
        serviceEnabledPref = (CheckBoxPreference) findPreference("service_enabled");
        lockscreenPrefs = getSharedPreferences("com.securesolution.app.lockscreen_preferences", privateMode);
        appPrefs = getSharedPreferences("MY_PREFS", privateMode);

        // A stored passcode together with the stored on flag restores the checkbox and restarts
        // the service; with no passcode, the block further down forces both off.
        String password = appPrefs.getString("password", "");
        Log.d("enable", "password set: " + (password.length() > 0));
        if (password.length() > 0) {
            boolean enabled = lockscreenPrefs.getBoolean("service_enabled", false);
            if (enabled) {
                Log.d("enable", "line 104 set true");
                serviceEnabledPref.setChecked(true);
                enableService();
            }
        }

        // Reads the screen-off timeout in milliseconds, defaulting to 60000 when it is unset; any
        // value except 12002 is saved as current_setting_screen_off, while 12002 leaves the saved
        // value as it was.
        int current_screen_off_timeout = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        if (current_screen_off_timeout != 12002) {
            SharedPreferences.Editor appPrefsEditor = appPrefs.edit();
            appPrefsEditor.putInt("current_setting_screen_off", current_screen_off_timeout);
            appPrefsEditor.commit();

            Log.d("screen_time_out", "putInt Main Activity");
        }

        // One editor batches typelock, incomming_state and app_version, and is applied only after
        // the no-password check.
        SharedPreferences.Editor editor = lockscreenPrefs.edit();

        // Both keys are reset to these fixed values on every create.
        editor.putString("typelock", "2");
        editor.putBoolean("incomming_state", false);

        try {
            // app_version only ever moves upward: stored 5 with installed 7 writes 7, while stored
            // 7 with installed 5 keeps 7.
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            int odlVersion = lockscreenPrefs.getInt("app_version",0);
            if(odlVersion < versionCode)
                editor.putInt("app_version", versionCode);
            Log.d("version","current: "+versionCode);
            Log.d("version","old: "+odlVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // disableService writes through its own editor on a key this editor does not touch, so the
        // two applies do not conflict.
        if (password.length() <= 0) {
            serviceEnabledPref.setChecked(false);
            disableService();
        }

        editor.apply();

        // Passcode entry: when interstitialAd.a() returns true the action is deferred to
        // onAdClosed; otherwise it opens the old-passcode screen if a password exists, or the
        // create screen if none does.
        buttonPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                // A click within 800 ms of the last accepted click is dropped and does not move
                // lastClickTime.
                if (System.currentTimeMillis() - lastClickTime < 800) {
                    return false;
                }
                lastClickTime = System.currentTimeMillis();

                if (interstitialAd.a()) {
                    pendingAction = ACTION_PASSCODE;
                    interstitialAd.a.show();
                } else {
                    appPrefs = getSharedPreferences("MY_PREFS", privateMode);
                    String password =appPrefs.getString("password", "");

                    if (password.length() > 0) {
                        Intent newActivity = new Intent(context,
                                ActivityPasscodeOld.class);
                        startActivity(newActivity);
                    } else {
                        Intent newActivity = new Intent(context,
                                ActivityCreatePasscode.class);
                        startActivity(newActivity);
                    }
                }
                // Returns true to mark the click as handled, unlike the other entries, which
                // return false.
                return true;
            }
        });

        // Opens the policy page through an ACTION_VIEW intent; if no app can handle it, the click
        // is silently ignored.
        privacy_policy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://privacy.example/policy"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                return false;
            }

        });

        // Gallery background entry, which uses a 1000 ms debounce instead of 800.
        backgroundPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return false;
                }
                lastClickTime = System.currentTimeMillis();

                if (interstitialAd.a()) {
                    pendingAction = ACTION_GALLERY;
                    interstitialAd.a.show();
                } else {
                    Intent intent = new Intent(context,
                            GalleryBackground.class);
                    startActivity(intent);
                }

                return false;
            }

        });


        // Device wallpaper entry: it starts the chooser with request code 1, either directly or
        // after the ad closes, which feeds onActivityResult.
        deviceBackgroundPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference arg0) {
                if (System.currentTimeMillis() - lastClickTime < 800) {
                    return false;
                }
                lastClickTime = System.currentTimeMillis();

                if (interstitialAd.a()) {
                    pendingAction = ACTION_DEVICE_WALLPAPER;
                    interstitialAd.a.show();
                } else {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
                }
                return false;
            }

        });

        if (isAdminActive) {
            // Removes this app as device admin and sets the uninstall flag in the lockscreen file,
            // using commit so the write completes before the handler returns.
            disableAdminPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
                    devicePolicyManager.removeActiveAdmin(adminComponent);

                    SharedPreferences.Editor editor = lockscreenPrefs.edit();
                    editor.putBoolean("uninstall", true);
                    editor.commit();

                    return false;
                }
            });
        }

        // These extras let other components ask this screen to add or remove the home-screen
        // shortcut at launch.
        Intent intent = getIntent();
        shortcutName = intent.getStringExtra("created_shorcut");
        if (shortcutName != null) {
            createShortcut();
        }

        // A non-null disable_policy extra removes the shortcut and reports success with a toast
        // that is kept in the toast field.
        disablePolicyExtra = intent.getStringExtra("disable_policy");
        if (disablePolicyExtra != null) {
            createUninstallShortcut();
            toast = Toast.makeText(this, context.getString(R.string.disableAdmin_sucess), Toast.LENGTH_SHORT);
            toast.show();
        }

        // Runs the action recorded in pendingAction once the interstitial closes, then loads the
        // next ad; each branch repeats the direct path of the matching click listener.
        interstitialAd.a(new AdEventListener() {
            @Override
            public void onAdClosed() {
                if (pendingAction == ACTION_UNINSTALL) {
                    DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
                    devicePolicyManager.removeActiveAdmin(adminComponent);

                    SharedPreferences.Editor editor = lockscreenPrefs.edit();
                    editor.putBoolean("uninstall", true);
                    editor.commit();
                } else if (pendingAction == ACTION_PASSCODE) {
                    appPrefs = getSharedPreferences("MY_PREFS", privateMode);
                    String password =appPrefs.getString("password", "");

                    if (password.length() > 0) {
                        Intent newActivity = new Intent(context,
                                ActivityPasscodeOld.class);
                        startActivity(newActivity);
                    } else {
                        Intent newActivity = new Intent(context,
                                ActivityCreatePasscode.class);
                        startActivity(newActivity);
                    }
                } else if (pendingAction == ACTION_GALLERY) {
                    Intent intent = new Intent(context,
                            GalleryBackground.class);
                    startActivity(intent);
                } else if (pendingAction == ACTION_DEVICE_WALLPAPER) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
                }
                // Reloaded after every close, whatever the action, so that a later click can show
                // another ad.
                loadAd();
            }
        });

        randomChoice = new Random().nextInt(2);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Runs on every return to the screen: the special-access check, the exit flags, the service
     * sync and a time-window check each run in turn, and several of them can finish the activity.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        checkOverlayAndWriteSettings();

        // Both conditions are required: Back must have opened the feedback form, and the shared
        // rate_kick_btn flag must be true.
        if (exitRequested && context.getApplicationContext().getSharedPreferences(
                "PRE_SHARING_CLICKED_MORE_APP", Context.MODE_PRIVATE).getBoolean("rate_kick_btn", false)) {
            finish();
        }

        // The lockscreen flag decides here, not the checkbox; the checkbox is reset to match it
        // and the service is started or stopped again.
        if (Boolean.valueOf(lockscreenPrefs.getBoolean("service_enabled", false))) {
            Log.d("enable", "line 104 set true");
            serviceEnabledPref.setChecked(true);
            enableService();
        } else {
            serviceEnabledPref.setChecked(false);
            disableService();
        }

        bannerPrefs = getSharedPreferences("com.securesolution.app.lockscreen_preferences",
                privateMode);

        // Seconds since the last noon or midnight: Calendar.HOUR runs from 0 to 11, so the value
        // runs from 0 to 43199, and 3:25:10 gives 3*3600 + 25*60 + 10 = 12310.
        Calendar calendar = Calendar.getInstance(); // called get the current
        // date and time
        int secCal = calendar.get(Calendar.HOUR) * 3600; // get
        // seconds
        // value
        secCal += calendar.get(Calendar.MINUTE) * 60; // increase minute to
        // seconds
        secCal += calendar.get(Calendar.SECOND);

        // A stored value of 0, or no stored value, turns the check off.
        int preSecond = bannerPrefs.getInt("recent_open_banner", 0);
        if (preSecond > 0) {
            // The gap is taken modulo 12 hours, so a resume after noon or midnight passes still
            // counts the time since the stored value.
            int check = (secCal - preSecond + 12 * 3600) % (12 * 3600);
            // Within 30 minutes the activity finishes and the stored value is rewritten 1798
            // seconds back: at secCal 5000 with 4000 stored, check is 1000, so 3202 is written and
            // finish runs.
            if (check < 1800) {
                SharedPreferences.Editor editor = bannerPrefs.edit();
                editor.putInt("recent_open_banner", (secCal - 1800) + 2);
                editor.commit();
                finish();
            }
        }

        // moreapp_exit is a one-shot flag: it finishes this screen and is then cleared, so the
        // next resume stays open.
        appPrefs = getSharedPreferences("MY_PREFS", privateMode);
        if (Boolean.valueOf(appPrefs.getBoolean("moreapp_exit", false))) {
            finish();
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putBoolean("moreapp_exit", false);
            editor.commit();
        }
    }

    /**
     * Builds the Back confirmation dialog and starts a native ad load into its native_ads frame;
     * the button listeners refer to closeDialog, which is only assigned at the end of this method.
     */
    public final void buildCloseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_warning_close_app, null);
        FrameLayout nativeAds = (FrameLayout) view.findViewById(R.id.native_ads);
        builder.setView(view);
        AppCompatCheckBox checkBoxHideCloseApp = (AppCompatCheckBox) view.findViewById(R.id.checkbox_hide_close_app);
        TextView tvNo = (TextView) view.findViewById(R.id.tv_no);
        TextView tvYes = (TextView) view.findViewById(R.id.tv_yes);

        checkBoxHideCloseApp.setOnCheckedChangeListener((buttonView, isChecked) -> {
        });

        tvNo.setOnClickListener(v -> {
            closeDialog.dismiss();
        });

        // Yes finishes the activity and destroys the bound native ad's delegate; a RemoteException
        // there is only logged.
        tvYes.setOnClickListener(v -> {
            finish();
            if (mNativeAd != null) {
                NativeAdImpl nativeAdImpl = (NativeAdImpl) mNativeAd;
                try {
                    nativeAdImpl.delegate.destroy();
                } catch (RemoteException e) {
                    CommonUtils.logError("", e);
                }
            }

        });

        // Called with a loaded native ad and its inflated ad view; it registers each asset view,
        // fills in the texts, and records the impression before storing the ad in mNativeAd.
        InterstitialAdManager.NativeAdBinder binder = (nativeAd, inflatedView) -> {
            VideoController customMediaContent = nativeAd.getVideoController();
            customMediaContent.a(new VideoLifecycleCallbacks());

            MediaView mediaView = (MediaView) inflatedView.findViewById(R.id.ad_media);
            ImageView imageView = (ImageView) inflatedView.findViewById(R.id.ad_image);
            // When the video controller's a() returns true, the media view is used and the image
            // view hidden; otherwise the first image, if there is one, is shown, and an empty
            // image list leaves the view blank.
            if (customMediaContent.a()) {
                inflatedView.setMediaView(mediaView);
                imageView.setVisibility(View.GONE);
            } else {
                inflatedView.setImageView(imageView);
                mediaView.setVisibility(View.GONE);

                List<NativeAd.Image> images = nativeAd.getImages();
                if (images.size() > 0) {
                    imageView.setImageDrawable(((NativeAdImage) (images.get(0))).drawable);
                }
            }

            inflatedView.setHeadlineView(inflatedView.findViewById(R.id.ad_headline));
            inflatedView.setBodyView(inflatedView.findViewById(R.id.ad_body));
            inflatedView.setCallToActionView(inflatedView.findViewById(R.id.ad_call_to_action));
            inflatedView.setIconView(inflatedView.findViewById(R.id.ad_app_icon));
            inflatedView.setPriceView(inflatedView.findViewById(R.id.ad_price));
            inflatedView.setStarRatingView(inflatedView.findViewById(R.id.ad_stars));
            inflatedView.setStoreView(inflatedView.findViewById(R.id.ad_store));
            inflatedView.setAdvertiserView(inflatedView.findViewById(R.id.ad_advertiser));

            ((TextView) inflatedView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) inflatedView.getBodyView()).setText(nativeAd.getBody());
            ((Button) inflatedView.getCallToActionView()).setText(nativeAd.getCallToAction());

            NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;

            // A missing icon removes its view with GONE, while a missing price, store, rating or
            // advertiser uses INVISIBLE and keeps its space in the layout.
            if (nativeAdImpl.icon == null) {
                inflatedView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) inflatedView.getIconView()).setImageDrawable(nativeAdImpl.icon.drawable);
                inflatedView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                inflatedView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                inflatedView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) inflatedView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                inflatedView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                inflatedView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) inflatedView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                inflatedView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) inflatedView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());

                inflatedView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                inflatedView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) inflatedView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                inflatedView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Called only after every asset view has been registered and filled.
            inflatedView.setNativeAd(nativeAd);

            nativeAd.recordImpression();

            mNativeAd = nativeAd;
        };

        CommonUtils.checkNotNull(this, "context cannot be null");
        AdLoaderBuilder builder2 = AdsService.instance.clientFactory.newAdLoaderBuilder(this,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new DefaultAdLoaderOptions());
        // Hidden here; NativeAdRenderer receives both the binder and this frame.
        nativeAds.setVisibility(View.GONE);
        NativeAdRenderer listener = new NativeAdRenderer(this, binder, nativeAds);
        // Failures while adding the listener or the options only log a warning, and the loader is
        // still built.
        try {
            builder2.addNativeAdListener(new NativeAdListenerWrapper(listener));
        } catch (RemoteException e) {
            CommonUtils.logWarning("Failed to add google native ad listener", e);
        }

        VideoOptions.a videoOptionsBuilder = new VideoOptions.a();
        videoOptionsBuilder.a = false;
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder, null);

        NativeAdOptions.a adOptionsBuilder = new NativeAdOptions.a();
        adOptionsBuilder.a(videoOptions);
        NativeAdOptions adOptions = adOptionsBuilder.a();

        try {
            builder2.setNativeAdOptions(new zzaai(adOptions));
        } catch (RemoteException e) {
            CommonUtils.logWarning("Failed to specify native ad options", e);
        }

        AdLoader adLoader = null;

        try {
            adLoader = new AdLoader(this, builder2.buildAdLoader());
        } catch (RemoteException e) {
            CommonUtils.logError("Failed to build AdLoader.", e);
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.a(adRequest);

        // Created last, after the ad load has started, and stored where the button listeners and
        // onBackPressed expect it.
        closeDialog = builder.create();
    }

    /**
     * Broadcasts the launcher's uninstall-shortcut action for a shortcut named Screen Off that
     * opens HomeActivity with ACTION_MAIN; only launchers that accept this broadcast act on it.
     */
    public void createUninstallShortcut() {
        Intent shortcutIntent = new Intent(getApplicationContext(),
                HomeActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);

        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Screen Off");

        addIntent
                .setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(addIntent);
    }

    /**
     * Requests at most one kind of special access per call: overlay first unless the OVERLAY extra
     * is set, and write-settings only once overlay is granted or skipped; each branch opens the
     * system screen and starts an AppOpsWatcher on that op.
     */
    public void checkOverlayAndWriteSettings()
    {
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)
                && !getIntent().getBooleanExtra("OVERLAY",false))
        {
            startActivity(new Intent(
                    android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())));
            Log.i("DEV7878","overlay");
            AppOpsWatcher appOpsWatcher = new AppOpsWatcher(this, AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW);
            appOpsWatcher.appOpsManager.startWatchingMode(appOpsWatcher.op,
                    appOpsWatcher.context.getPackageName(), appOpsWatcher.listener);
            appOpsWatcher.watching = true;
        }else if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(this))
        {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            AppOpsWatcher appOpsWatcher = new AppOpsWatcher(this, AppOpsManager.OPSTR_WRITE_SETTINGS);
            appOpsWatcher.appOpsManager.startWatchingMode(appOpsWatcher.op,
                    appOpsWatcher.context.getPackageName(), appOpsWatcher.listener);
            appOpsWatcher.watching = true;
        }
    }

    /**
     * Fills a TedPermission builder by hand and launches its activity for the write-storage and
     * phone-state permissions; the grant listener does nothing.
     */
    public void requestStoragePermissions() {
        permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

            }
        };

        PermissionBuilder permissionBuilder = TedPermissionFactory.with(this);
        permissionBuilder.listener = permissionListener;
        permissionBuilder.deniedCloseButtonText = permissionBuilder.getString(R.string.close);
        permissionBuilder.settingButtonText = permissionBuilder.getString(R.string.setting);
        permissionBuilder.denyMessage = getString(R.string.request_permission1);
        permissionBuilder.permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };

        // Checked before launch: a listener and a non-empty permission list must both be present,
        // otherwise an IllegalArgumentException is thrown.
        if (permissionBuilder.listener == null) {
            throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
        }
        if (CommonUtils.isEmpty(permissionBuilder.permissions)) {
            throw new IllegalArgumentException("You must setPermissions() on TedPermission");
        }

        // Below Android 6.0 permissions are granted at install time, so the listener is called at
        // once and no screen is shown.
        if (Build.VERSION.SDK_INT < 23) {
            permissionBuilder.listener.onPermissionGranted();
        } else {
            // Open TedPermission's request screen with the builder's settings
            Intent intent = new Intent(permissionBuilder.context, TedPermissionActivity.class);
            intent.putExtra("permissions", permissionBuilder.permissions);
            intent.putExtra("rationale_title", permissionBuilder.rationaleTitle);
            intent.putExtra("rationale_message", permissionBuilder.rationaleMessage);
            intent.putExtra("deny_title", permissionBuilder.denyTitle);
            intent.putExtra("deny_message", permissionBuilder.denyMessage);
            intent.putExtra("package_name", permissionBuilder.context.getPackageName());
            intent.putExtra("setting_button", permissionBuilder.hasSettingButton);
            intent.putExtra("denied_dialog_close_text", permissionBuilder.deniedCloseButtonText);
            intent.putExtra("rationale_confirm_text", permissionBuilder.rationaleConfirmText);
            intent.putExtra("setting_button_text", permissionBuilder.settingButtonText);
            intent.putExtra("screen_orientation", permissionBuilder.screenOrientation);
            // NEW_TASK lets the builder's context start the activity even when that context is not
            // an Activity, and NO_HISTORY keeps the permission screen out of the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            // The listener is pushed onto the static stack before startActivity, so it is already
            // in place when TedPermissionActivity starts.
            if (TedPermissionActivity.permissionListenerStack == null) {
                TedPermissionActivity.permissionListenerStack = new ArrayDeque<>();
            }
            TedPermissionActivity.permissionListenerStack.push(permissionBuilder.listener);
            permissionBuilder.context.startActivity(intent);

            // Marks each requested permission as no longer first-time in PREFS_NAME_PERMISSION,
            // under IS_FIRST_REQUEST_ followed by the permission name.
            for (String permission : permissionBuilder.permissions) {
                permissionBuilder.context.getSharedPreferences("PREFS_NAME_PERMISSION", Context.MODE_PRIVATE).edit()
                        .putBoolean("IS_FIRST_REQUEST_" + permission, false)
                        .apply();
            }
        }
    }

    /**
     * Broadcasts the launcher's install-shortcut action for a Screen Off shortcut with the
     * turn_off icon that opens HomeActivity with the turn_off extra; duplicate set to true allows
     * another copy even when one already exists.
     */
    public void createShortcut() {
        Intent shortcutIntent = new Intent(getApplicationContext(),
                HomeActivity.class);
        shortcutIntent.putExtra("turn_off", "turn_off");

        shortcutIntent.setAction(Intent.ACTION_MAIN);

        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Screen Off");
        addIntent.putExtra("duplicate", true);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(
                        getApplicationContext(),
                        R.drawable.turn_off));

        addIntent
                .setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(addIntent);
    }

    /**
     * Starts UCrop on the chosen image with request code 10, using the display's aspect ratio and
     * capping the output at the display size: a 1080 by 2340 display gives a 1080:2340 crop no
     * larger than 1080x2340 pixels, saved as gallery.png.
     */
    public final void cropImage(Uri sourceUri) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        int mDeviceWidth = display.getWidth();
        int mDeviceHeight = display.getHeight();

        File rootFolder = new File(StoragePaths.rootPath + "/" + wallpaperFolder);
        // The boolean result is not used; a folder that already exists is fine.
        rootFolder.mkdirs();
        Uri destinationPath = Uri.fromFile(new File(StoragePaths.rootPath
                + "/" + wallpaperFolder + "/gallery.png"));

        UCrop.of(sourceUri, destinationPath)
                .withAspectRatio(mDeviceWidth, mDeviceHeight)
                .withMaxResultSize(mDeviceWidth, mDeviceHeight)
                .start(this, 10);
    }

    /**
     * True exactly when getActiveNetworkInfo returns a non-null object; onBackPressed uses it to
     * choose between showing the ad dialog and finishing.
     */
    public Boolean isNetworkAvailable(Context context) {
         ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            return true;
        }
        return false;
    }

}
