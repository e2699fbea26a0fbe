// Stand-in for an obfuscated support-library helper: it asks the platform for permissions.
package unnamed;

import android.app.Activity;

public final class PermissionRequester {
	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
