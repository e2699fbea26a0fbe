// Stand-in for an obfuscated helper that waits for the user to grant an app op on a settings
// screen, then starts the context's screen again with OVERLAY, so the next screen is asked for.
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;

public class AppOpsWatcher {
	public final Context context;
	public final String op;
	public final AppOpsManager appOpsManager;
	public boolean watching;

	public final AppOpsManager.OnOpChangedListener listener = new AppOpsManager.OnOpChangedListener() {
		@Override
		public void onOpChanged(String changedOp, String packageName) {
			if (!watching || !op.equals(changedOp) || !context.getPackageName().equals(packageName)) {
				return;
			}
			watching = false;
			appOpsManager.stopWatchingMode(this);
			Intent intent = new Intent(context, context.getClass());
			intent.putExtra("OVERLAY", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	};

	public AppOpsWatcher(Context context, String op) {
		this.context = context;
		this.op = op;
		appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
	}
}
