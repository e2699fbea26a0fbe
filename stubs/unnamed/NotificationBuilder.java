// Stand-in for the support library's obfuscated notification builder: it holds what MainService
// sets, for NotificationBuilderWrapper to build.
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

public class NotificationBuilder {
	public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

	public final Context context;
	public final String channelId;
	/** Holds the small icon and the flags. */
	public final Notification notification = new Notification();
	public CharSequence contentTitle, contentText;
	public int color;
	public NotificationStyle style;
	public RemoteViews contentView;

	public NotificationBuilder(Context context, String channelId) {
		this.context = context;
		this.channelId = channelId;
	}

	public void setFlag(int mask, boolean value) {
		if (value) {
			notification.flags |= mask;
		} else {
			notification.flags &= ~mask;
		}
	}

	public static CharSequence limitCharSequenceLength(CharSequence text) {
		if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
			return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
		}
		return text;
	}
}
