/*
 * Reads two preference files: the lock-state file decides whether the screen shows at all and
 * takes "unlock" on success, while MY_PREFS supplies the passcode and the gallery wallpaper name.
 * A wrong entry clears the field and shows a toast, leaving the screen up.
 */
package com.dorvetor.lockscreenpasscode.passcode;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivanor.summertimesaga.R;

/**
 * The lock screen that MainService starts after writing current_state = "lock". It shows the
 * chosen wallpaper, and only the stored passcode unlocks it.
 */
public class UnlockPassCodeActivity extends Activity {
	public SharedPreferences lockPrefs, appPrefs;
	public ImageView wallpaperView;
	public EditText passcodeInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lockPrefs = getSharedPreferences("com.securesolution.app.lockscreen_preferences", Context.MODE_PRIVATE);
		appPrefs = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
		// A missing state reads as "", so opening this screen without a prior lock finishes it at
		// once; the return skips the layout, leaving the view fields null.
		if (!"lock".equals(lockPrefs.getString("current_state", ""))) {
			finish();
			return;
		}
		setContentView(R.layout.unlock_passcode);

		((TextView) findViewById(R.id.passcode_prompt)).setText(R.string.enter_passcode);
		wallpaperView = (ImageView) findViewById(R.id.wallpaper);
		passcodeInput = (EditText) findViewById(R.id.passcode_input);
		findViewById(R.id.passcode_ok).setOnClickListener(v -> unlock(passcodeInput.getText().toString()));
		showWallpaper();
	}

	/**
	 * A gallery wallpaper (imagebackground in MY_PREFS) wins; MainPreferenceActivity empties it when
	 * a device picture (deviceimagebackground in the default preferences) is set.
	 */
	public final void showWallpaper() {
		String galleryName = appPrefs.getString("imagebackground", "");
		// Null, not "", marks the absent path here, so any stored path is tried.
		String devicePath = PreferenceManager.getDefaultSharedPreferences(this).getString("deviceimagebackground", null);
		if (galleryName.length() > 0) {
			// The stored entry name is turned back into a drawable id at display time.
			wallpaperView.setImageResource(getResources().getIdentifier(galleryName, "drawable", getPackageName()));
		} else if (devicePath != null) {
			wallpaperView.setImageBitmap(BitmapFactory.decodeFile(devicePath));
		}
	}

	public final void unlock(String passcode) {
		if (passcode.equals(appPrefs.getString("password", ""))) {
			SharedPreferences.Editor editor = lockPrefs.edit();
			// Committed before finish, so a lock screen created afterwards sees "unlock" and
			// finishes at once.
			editor.putString("current_state", "unlock");
			editor.commit();
			finish();
		} else {
			passcodeInput.setText("");
			Toast.makeText(this, R.string.passcode_wrong, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not leave the lock screen.
	}
}
