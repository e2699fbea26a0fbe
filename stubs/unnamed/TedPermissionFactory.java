// Stand-in for the obfuscated entry point of the TedPermission library.
package unnamed;

import android.content.Context;

public final class TedPermissionFactory {
	public static PermissionBuilder with(Context context) {
		return new PermissionBuilder(context);
	}
}
