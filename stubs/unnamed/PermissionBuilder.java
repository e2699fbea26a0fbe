// Stand-in for the obfuscated request builder of the TedPermission library. Its fields are the
// settings that MainPreferenceActivity.requestStoragePermissions hands to TedPermissionActivity.
package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;

public class PermissionBuilder {
	/** The listener told when all are granted. */
	public PermissionListener listener;
	public String[] permissions;
	public String rationaleTitle, rationaleMessage, denyTitle, denyMessage;
	public String settingButtonText;
	/** Whether the deny dialog offers the settings button. */
	public boolean hasSettingButton = true;
	public String deniedCloseButtonText, rationaleConfirmText;
	public int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	public final Context context;

	public PermissionBuilder(Context context) {
		this.context = context;
	}

	public String getString(int stringRes) {
		return context.getString(stringRes);
	}
}
