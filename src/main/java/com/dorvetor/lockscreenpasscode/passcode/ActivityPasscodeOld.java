/*
 * Gates the passcode creation screen behind the stored passcode: each OK tap compares the field
 * with the stored value and either moves on or clears the field and shows a toast.
 */
package com.dorvetor.lockscreenpasscode.passcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivanor.summertimesaga.R;

/**
 * Changing the passcode: the current one opens ActivityCreatePasscode; a wrong one stays here.
 */
public class ActivityPasscodeOld extends Activity {
	public EditText passcodeInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passcode);

		((TextView) findViewById(R.id.passcode_prompt)).setText(R.string.enter_old_passcode);
		passcodeInput = (EditText) findViewById(R.id.passcode_input);
		findViewById(R.id.passcode_ok).setOnClickListener(v -> {
			// Read on every tap, so a passcode stored while this screen is open is the one
			// checked.
			String password = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).getString("password", "");
			if (passcodeInput.getText().toString().equals(password)) {
				startActivity(new Intent(this, ActivityCreatePasscode.class));
				// Finishing keeps this check out of the back stack behind the creation screen.
				finish();
			} else {
				passcodeInput.setText("");
				Toast.makeText(this, R.string.passcode_wrong, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
