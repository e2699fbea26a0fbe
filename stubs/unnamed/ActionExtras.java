// Stand-in for the support library's obfuscated helper that keys the actions' extras by index.
package unnamed;

import android.os.Bundle;
import android.util.SparseArray;

import java.util.List;

public final class ActionExtras {
	/** Null when no action has extras. */
	public static SparseArray<Bundle> buildActionExtrasMap(List<Bundle> actionExtras) {
		SparseArray<Bundle> map = null;
		for (int i = 0; i < actionExtras.size(); i++) {
			if (actionExtras.get(i) != null) {
				if (map == null) {
					map = new SparseArray<>();
				}
				map.put(i, actionExtras.get(i));
			}
		}
		return map;
	}
}
