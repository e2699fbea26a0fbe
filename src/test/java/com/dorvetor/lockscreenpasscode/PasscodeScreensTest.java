/*
 * Tests the passcode screens under Robolectric by typing into them as a user would: type() fills
 * the passcode field and clicks OK, and each test then checks the passcode stored in the MY_PREFS
 * file, the latest toast, whether the screen is finishing and which activity it started. Creating
 * a passcode needs the same non-empty code twice, and changing it needs the current code before
 * the create screen opens.
 */
package com.dorvetor.lockscreenpasscode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.brivanor.summertimesaga.R;
import com.dorvetor.lockscreenpasscode.passcode.ActivityCreatePasscode;
import com.dorvetor.lockscreenpasscode.passcode.ActivityPasscodeOld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasscodeScreensTest {
	/**
	 * Robolectric gives every test a fresh application, so this prefs file starts with no password
	 * in each test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences appPrefs = app.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);

	/**
	 * performClick calls the click listener directly, so whatever the screen does at once is
	 * visible as soon as this returns.
	 */
	static void type(Activity screen, String passcode) {
		((EditText) screen.findViewById(R.id.passcode_input)).setText(passcode);
		screen.findViewById(R.id.passcode_ok).performClick();
	}

	@Test
	public void createStoresPasscodeTypedTwice() {
		ActivityCreatePasscode create = Robolectric.buildActivity(ActivityCreatePasscode.class).setup().get();
		type(create, "1234");
		// The first entry alone must store nothing; only a matching second entry writes the
		// passcode and closes the screen.
		assertFalse(appPrefs.contains("password"));
		type(create, "1234");
		assertEquals("1234", appPrefs.getString("password", ""));
		assertTrue(create.isFinishing());
	}

	@Test
	public void createRejectsEmptyEntryAndDifferingConfirmation() {
		ActivityCreatePasscode create = Robolectric.buildActivity(ActivityCreatePasscode.class).setup().get();
		type(create, "");
		assertEquals(app.getString(R.string.passcode_empty), ShadowToast.getTextOfLatestToast());
		type(create, "1234");
		// A confirmation of 9999 against a first entry of 1234 must be refused with the mismatch
		// toast.
		type(create, "9999");
		assertEquals(app.getString(R.string.passcode_mismatch), ShadowToast.getTextOfLatestToast());
		// Typing 9999 again must not count as a matching confirmation: after a mismatch nothing is
		// stored and the screen stays open.
		type(create, "9999");
		assertFalse(appPrefs.contains("password"));
		assertFalse(create.isFinishing());
	}

	@Test
	public void changeNeedsTheCurrentPasscodeFirst() {
		// commit() writes at once, so the stored code is in place before the change screen reads
		// it.
		appPrefs.edit().putString("password", "1234").commit();
		ActivityPasscodeOld change = Robolectric.buildActivity(ActivityPasscodeOld.class).setup().get();
		type(change, "0000");
		assertEquals(app.getString(R.string.passcode_wrong), ShadowToast.getTextOfLatestToast());
		assertFalse(change.isFinishing());
		// A wrong code must start nothing; getNextStartedActivity also removes the intent it
		// returns, so the later check sees only what the right code starts.
		assertNull(shadowOf(app).getNextStartedActivity());

		type(change, "1234");
		assertTrue(change.isFinishing());
		assertEquals(ActivityCreatePasscode.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
