/*
 * Lists the built-in wallpaper drawables as tappable images and records the tapped one by its
 * resource entry name, so the choice is kept as plain text rather than as a resource id; the
 * screen then confirms with a toast and closes.
 */
package com.dorvetor.lockscreenpasscode.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brivanor.summertimesaga.R;

/**
 * The built-in wallpapers. A tap stores the wallpaper's name as imagebackground in MY_PREFS,
 * where the lock screen reads it.
 */
public class GalleryBackground extends Activity {
	/**
	 * Array order is list order: the child at index 1 is wallpaper_2, which the tests rely on.
	 */
	public static final int[] WALLPAPERS = {R.drawable.wallpaper_1, R.drawable.wallpaper_2, R.drawable.wallpaper_3};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_background);

		LinearLayout wallpaperList = (LinearLayout) findViewById(R.id.wallpaper_list);
		for (int wallpaper : WALLPAPERS) {
			ImageView wallpaperView = new ImageView(this);
			wallpaperView.setImageResource(wallpaper);
			wallpaperView.setAdjustViewBounds(true);
			wallpaperView.setPadding(16, 16, 16, 16);
			// The entry name, not the id, is stored, because the lock screen looks it up again
			// with getIdentifier.
			wallpaperView.setOnClickListener(v -> setWallpaper(getResources().getResourceEntryName(wallpaper)));
			wallpaperList.addView(wallpaperView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	public final void setWallpaper(String name) {
		SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).edit();
		editor.putString("imagebackground", name);
		editor.commit();
		Toast.makeText(this, getString(R.string.set_wallpaper), Toast.LENGTH_SHORT).show();
		finish();
	}
}
