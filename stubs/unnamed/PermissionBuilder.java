// Stand-in for the obfuscated request builder of the TedPermission library. Its fields are the
// settings that MainPreferenceActivity.requestStoragePermissions hands to TedPermissionActivity.
package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;

public class PermissionBuilder {
	/** The listener told when all are granted. */
	public PermissionListener a;
	/** The permissions asked for. */
	public String[] b;
	/** Rationale title and message, deny title and message. */
	public String c, d, e, f;
	/** Text of the settings button. */
	public String g;
	/** Whether the deny dialog offers the settings button. */
	public boolean h = true;
	/** Text of the close button, and of the rationale's confirm button. */
	public String i, j;
	public int k = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	public final Context l;

	public PermissionBuilder(Context context) {
		l = context;
	}

	public String a(int stringRes) {
		return l.getString(stringRes);
	}
}
