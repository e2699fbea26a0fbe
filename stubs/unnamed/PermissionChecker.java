// Stand-in for an obfuscated support-library permission check: it gives the platform's grant result.
package unnamed;

import android.content.Context;

public final class PermissionChecker {
	public static int checkPermission(Context context, String permission) {
		return a(context, permission);
	}

	public static int a(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}
}
