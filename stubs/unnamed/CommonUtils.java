// Stand-in for obfuscated helpers of several libraries: logging, checks and the app's feedback
// form.
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

public final class CommonUtils {
	public static final String TAG = "Ads";

	public static void logError(String message, Throwable error) {
		Log.e(TAG, message, error);
	}

	public static void logWarning(String message, Throwable error) {
		Log.w(TAG, message, error);
	}

	public static <T> T checkNotNull(T value, String message) {
		if (value == null) {
			throw new NullPointerException(message);
		}
		return value;
	}

	public static boolean isEmpty(Object[] items) {
		return items == null || items.length == 0;
	}

	/**
	 * Sends the user to the feedback form once: records rate_kick_btn, which
	 * MainPreferenceActivity.onResume reads, and returns true. Returns false when the user was sent
	 * there before or nothing can open the url.
	 */
	public static boolean openFeedbackForm(Context context, String url) {
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(
				"PRE_SHARING_CLICKED_MORE_APP", Context.MODE_PRIVATE);
		if (prefs.getBoolean("rate_kick_btn", false)) {
			return false;
		}
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			return false;
		}
		prefs.edit().putBoolean("rate_kick_btn", true).apply();
		return true;
	}
}
