// Stand-in for the obfuscated listener of the TedPermission library: onPermissionGranted() is called once all are granted.
package unnamed;

public interface PermissionListener {
	void onPermissionGranted();
}
