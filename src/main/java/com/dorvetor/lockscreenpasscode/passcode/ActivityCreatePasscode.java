/*
 * Drives a two-step entry on one input field: the first non-empty submit is kept in firstEntry,
 * the second must match it, and only then is the passcode committed and the screen closed.
 */
package com.dorvetor.lockscreenpasscode.passcode;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivanor.summertimesaga.R;

/**
 * Creates the passcode: typed once, then again to confirm, and stored as "password" in MY_PREFS,
 * where MainService and MainPreferenceActivity read it. It does not switch the service on.
 */
public class ActivityCreatePasscode extends Activity {
	public TextView promptText;
	public EditText passcodeInput;
	/**
	 * Null means the next submit is the first entry; any other value is the entry the confirmation
	 * must equal.
	 */
	public String firstEntry;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passcode);

		promptText = (TextView) findViewById(R.id.passcode_prompt);
		passcodeInput = (EditText) findViewById(R.id.passcode_input);
		promptText.setText(R.string.enter_new_passcode);
		findViewById(R.id.passcode_ok).setOnClickListener(v -> onPasscodeEntered(passcodeInput.getText().toString()));
	}

	public final void onPasscodeEntered(String passcode) {
		// The field is cleared on every submit, so the confirmation is always typed afresh.
		passcodeInput.setText("");
		// An empty submit is rejected at either step without touching firstEntry.
		if (passcode.length() == 0) {
			Toast.makeText(this, R.string.passcode_empty, Toast.LENGTH_SHORT).show();
		} else if (firstEntry == null) {
			firstEntry = passcode;
			promptText.setText(R.string.confirm_passcode);
		} else if (!firstEntry.equals(passcode)) {
			// A differing confirmation starts over from the first entry.
			firstEntry = null;
			promptText.setText(R.string.enter_new_passcode);
			Toast.makeText(this, R.string.passcode_mismatch, Toast.LENGTH_SHORT).show();
		} else {
			SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).edit();
			// This overwrites any passcode already stored.
			editor.putString("password", passcode);
			editor.commit();
			Toast.makeText(this, R.string.passcode_saved, Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
