// Stand-in for the support library's obfuscated builder compat: it fills a platform
// Notification.Builder from a NotificationBuilder and holds the parts that older APIs add by hand.
package unnamed;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

public class NotificationBuilderWrapper {
	public final NotificationBuilder notificationBuilder;
	public final Notification.Builder builder;
	public final Bundle extras = new Bundle();
	public final List<Bundle> actionExtras = new ArrayList<>();
	public RemoteViews contentView, bigContentView, headsUpContentView;
	/** 0: all alert; 1: only the summary alerts; 2: only the children alert. */
	public int groupAlertBehavior;

	public NotificationBuilderWrapper(NotificationBuilder source) {
		notificationBuilder = source;
		contentView = source.contentView;
		int flags = source.notification.flags;
		builder = Build.VERSION.SDK_INT >= 26
				? new Notification.Builder(source.context, source.channelId)
				: new Notification.Builder(source.context);
		// Only these fields are copied; NotificationCompat's builder also carries actions,
		// priority, sound, vibration, timestamps, the style and more.
		builder.setSmallIcon(source.notification.icon)
				.setContentTitle(source.contentTitle)
				.setContentText(source.contentText)
				.setColor(source.color)
				.setOngoing((flags & Notification.FLAG_ONGOING_EVENT) != 0)
				.setAutoCancel((flags & Notification.FLAG_AUTO_CANCEL) != 0);
	}

	/** Silences a notification that its group's alert behaviour keeps quiet. */
	public void applyGroupAlertBehavior(Notification notification) {
		notification.sound = null;
		notification.vibrate = null;
		notification.defaults &= ~(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
	}
}
