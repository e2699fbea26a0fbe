/*
 * Shows a dialog of six app suggestions, each slot holding an icon, a title and a store package
 * name, and opens the store page of whichever slot is tapped. The slots first get a default set,
 * then a random pick either keeps it or replaces it with one of two other sets. OK stores
 * moreapp_exit as true in MY_PREFS and closes the dialog; Cancel only closes it.
 */
package com.dorvetor.lockscreenpasscode;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivanor.summertimesaga.R;

import java.util.Random;

public class MoreAppActivity extends Activity {
	public TextView okButton;
	public TextView cancelButton;
	public SharedPreferences prefs;
	public int prefsMode = Context.MODE_PRIVATE;

	/**
	 * Holds 0, 1 or 2 from the random pick in onCreate; only 0 and 1 change the slots.
	 */
	public int layoutIndex;
	/**
	 * packageNameN is the store id for slot N; selectedPackage is the id of the slot tapped most
	 * recently.
	 */
	public String selectedPackage, packageName1, packageName2, packageName3, packageName4, packageName5, packageName6;
	public LinearLayout appContainer1, appContainer2, appContainer3, appContainer4, appContainer5, appContainer6;
	public ImageView appIcon1, appIcon2, appIcon3, appIcon4, appIcon5, appIcon6;
	public TextView appTitle1, appTitle2, appTitle3, appTitle4, appTitle5, appTitle6;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_app_dialog);

		okButton = (TextView) findViewById(R.id.btn_ok);
		cancelButton = (TextView) findViewById(R.id.btn_cancel);

		appIcon1 = (ImageView) findViewById(R.id.more_app_1);
		appIcon2 = (ImageView) findViewById(R.id.more_app_2);
		appIcon3 = (ImageView) findViewById(R.id.more_app_3);
		appIcon4 = (ImageView) findViewById(R.id.more_app_4);
		appIcon5 = (ImageView) findViewById(R.id.more_app_5);
		appIcon6 = (ImageView) findViewById(R.id.more_app_6);

		appContainer1 = (LinearLayout) findViewById(R.id.more_app_1_btn);
		appContainer2 = (LinearLayout) findViewById(R.id.more_app_2_btn);
		appContainer3 = (LinearLayout) findViewById(R.id.more_app_3_btn);
		appContainer4 = (LinearLayout) findViewById(R.id.more_app_4_btn);
		appContainer5 = (LinearLayout) findViewById(R.id.more_app_5_btn);
		appContainer6 = (LinearLayout) findViewById(R.id.more_app_6_btn);

		appTitle1 = (TextView) findViewById(R.id.text_app_1);
		appTitle2 = (TextView) findViewById(R.id.text_app_2);
		appTitle3 = (TextView) findViewById(R.id.text_app_3);
		appTitle4 = (TextView) findViewById(R.id.text_app_4);
		appTitle5 = (TextView) findViewById(R.id.text_app_5);
		appTitle6 = (TextView) findViewById(R.id.text_app_6);

		// The default set, which stays in place when layoutIndex is 2.
		packageName1 = "com.sampledev.alarmlock";
		appTitle1.setText(R.string.more_alarm);
		appIcon1.setImageResource(R.drawable.more_alarm);

		packageName2 = "com.sampledev.callrecording";
		appTitle2.setText(R.string.more_call_recorder);
		appIcon2.setImageResource(R.drawable.more_call_recorder);

		packageName3 = "com.thinksimple.calculator";
		appTitle3.setText(R.string.more_calculator);
		appIcon3.setImageResource(R.drawable.more_calculator);

		packageName4 = "com.kunkunnapps.musicplayer";
		appTitle4.setText(R.string.more_mp3);
		appIcon4.setImageResource(R.drawable.more_mp3);

		packageName5 = "com.dorvetor.lockscreenphoto";
		appTitle5.setText(R.string.more_lock_photo);
		appIcon5.setImageResource(R.drawable.more_dorvetor_photo);

		packageName6 = "com.kunkunnapps.photoflower";
		appTitle6.setText(R.string.more_photo_frame);
		appIcon6.setImageResource(R.drawable.more_photo_frame);

		// nextInt(3) returns 0, 1 or 2 with equal odds, so each of the three sets is shown about a
		// third of the time, with a new pick each time the activity is created.
		layoutIndex = new Random().nextInt(3);
		// Set 0 rewrites all six slots, replacing every default.
		if (layoutIndex == 0) {
			packageName1 = "com.dorvetor.lovelockscreen";
			appTitle1.setText(R.string.more_lock_photo);
			appIcon1.setImageResource(R.drawable.more_pattern_photo);

			packageName2 = "com.dorvetor.todolist";
			appTitle2.setText(R.string.more_todo_list);
			appIcon2.setImageResource(R.drawable.more_todo_list);

			packageName3 = "com.thinksimple.fractionplus";
			appTitle3.setText(R.string.more_calculator_fraction);
			appIcon3.setImageResource(R.drawable.more_calculator_fraction);

			packageName4 = "com.dorvetor.audiorecorder";
			appTitle4.setText(R.string.more_voicerecorder);
			appIcon4.setImageResource(R.drawable.more_voice_recorder);

			packageName5 = "com.thinksimple.videoslide";
			appTitle5.setText(R.string.more_video_slide);
			appIcon5.setImageResource(R.drawable.more_video_slide);

			packageName6 = "com.dorvetor.mp3player";
			appTitle6.setText(R.string.more_mp3);
			appIcon6.setImageResource(R.drawable.more_mp3_dorvetor);
		} else if (layoutIndex == 1) {

			// Set 1 also rewrites all six slots: it keeps three default apps, two of them moved to
			// other slots, and adds three others.
			packageName1 = "com.sampledev.callrecording";
			appTitle1.setText(R.string.more_call_recorder);
			appIcon1.setImageResource(R.drawable.more_call_recorder);

			packageName2 = "com.thinksimple.fractionplus";
			appTitle2.setText(R.string.more_calculator_fraction);
			appIcon2.setImageResource(R.drawable.more_calculator_fraction);

			packageName3 = "com.sampledev.alarmlock";
			appTitle3.setText(R.string.more_alarm);
			appIcon3.setImageResource(R.drawable.more_alarm);

			packageName4 = "com.kunkunnapps.musicplayer";
			appTitle4.setText(R.string.more_mp3);
			appIcon4.setImageResource(R.drawable.more_mp3);

			packageName5 = "com.dorvetor.lockscreenpattern";
			appTitle5.setText(R.string.more_lock_screen_pattern);
			appIcon5.setImageResource(R.drawable.more_lock_pattern);

			packageName6 = "com.kunkunnapps.photocollage";
			appTitle6.setText(R.string.more_photo_collage);
			appIcon6.setImageResource(R.drawable.more_photo_collage);

		}

		// packageName1 is read at tap time, so the click uses whichever set the random pick left.
		// The market scheme opens an installed store app; if no activity handles it, the
		// ActivityNotFoundException branch opens the same page over https instead.
		appContainer1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedPackage = packageName1;
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + selectedPackage)));
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + selectedPackage)));
				}
			}
		});

		// Slots 2 to 6 repeat slot 1's handler, each reading its own packageName field.
		appContainer2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedPackage = packageName2;
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + selectedPackage)));
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + selectedPackage)));
				}
			}
		});

		appContainer3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedPackage = packageName3;
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + selectedPackage)));
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + selectedPackage)));
				}
			}
		});

		appContainer4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedPackage = packageName4;
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + selectedPackage)));
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + selectedPackage)));
				}
			}
		});

		appContainer5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedPackage = packageName5;
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + selectedPackage)));
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + selectedPackage)));
				}
			}
		});

		appContainer6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedPackage = packageName6;
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + selectedPackage)));
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + selectedPackage)));
				}
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// MY_PREFS is the same file MainService reads the passcode from; commit writes
				// moreapp_exit synchronously before finish closes the dialog.
				prefs = getSharedPreferences("MY_PREFS", prefsMode);
				SharedPreferences.Editor prefsEditor = prefs.edit();
				prefsEditor.putBoolean("moreapp_exit", true);
				prefsEditor.commit();
				MoreAppActivity.this.finish();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closes without writing moreapp_exit, so its stored value is left unchanged.
				MoreAppActivity.this.finish();
			}
		});
	}
}
