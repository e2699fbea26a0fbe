// Stand-in for an obfuscated holder of the external storage folder's path.
package unnamed;

import android.os.Environment;

public final class StoragePaths {
	public static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
}
