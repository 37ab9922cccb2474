/*
 * Turns a fired alarm's intent into a status-bar notification. The "body" extra becomes the text
 * and the app name becomes the title. A tap starts MoteLifeHistory through a PendingIntent.
 */
package jp.basicinc.motelife.history;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm that addNotification sets and posts its notification; tapping it opens the
 * game. It is posted under the cid, so a newer one for the same character replaces the older.
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent launch = new Intent(context, MoteLifeHistory.class);
		// A receiver's context has no task of its own, so the activity has to be started with
		// NEW_TASK.
		launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 and no flags: every notification gets the same PendingIntent, because
		// they all launch the same intent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launch, 0);

		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(intent.getStringExtra("body"))
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// An intent without "cid" is posted under id 0.
		nm.notify(intent.getIntExtra("cid", 0), notification);
	}
}
