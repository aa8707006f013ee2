/*
 * Posts one app notification and offers two small helpers: a one-button message dialog and
 * clearing every notification the app has posted. showNotification wraps a MainActivity intent
 * inside a broadcast to ClickReceiver, so a tap goes to that receiver first, which decides what to
 * do with the wrapped intent. On Android O and later it registers a channel group and a channel
 * before building, because notifications there need a channel. Every call uses the same
 * notification id, so a new notification replaces the one already shown instead of adding another.
 */
package com.telvotia.fippedclassroom.utils;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.MainActivity;
import com.telvotia.fippedclassroom.boradcast.ClickReceiver;

public class NotificationUtils {

	/**
	 * Fixed id passed to notify, so each new notification replaces the previous one rather than
	 * stacking.
	 */
	private static final int NOTIFY_ID = 123;


	@SuppressWarnings("deprecation")
	public static void showNotification(Context mContext, String title,String value) {

		NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
		Intent realIntent = new Intent(mContext, MainActivity.class);
		// Set now so the flags already travel on the intent nested in the broadcast; NEW_TASK is
		// needed for any start made from a non-activity context, and CLEAR_TOP drops activities
		// above an existing MainActivity.
		int flag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
		realIntent.setFlags(flag);

		Intent clickIntent = new Intent(mContext, ClickReceiver.class);
		clickIntent.putExtra("realIntent", realIntent);


		// Request code 0 plus FLAG_UPDATE_CURRENT reuse one PendingIntent slot across calls, with
		// its extras replaced by the latest intent.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		//通知分组的id
		String groupId = "group_001_k6kt";
		//通知渠道的id
		String channelId = "channel_001_k6kt";

		NotificationCompat.Builder mBuilder;
		// Creating a group or channel that already exists with the same id does not make a second
		// one, so calling this on every notification is allowed.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
			//创建分组
			NotificationChannelGroup group = new NotificationChannelGroup(groupId, "通知");
			mNotificationManager.createNotificationChannelGroup(group);

			//创建渠道
			NotificationChannel adChannel = new NotificationChannel(channelId, "新消息通知", NotificationManager.IMPORTANCE_DEFAULT);
			adChannel.setDescription("新消息通知");
			adChannel.setGroup(groupId);
			mNotificationManager.createNotificationChannel(adChannel);

			mBuilder = new NotificationCompat.Builder(mContext, channelId);
		} else {
			// Older platforms have no channels, so the builder is made without a channel id.
			mBuilder = new NotificationCompat.Builder(mContext);
		}

		// title and value must be non-null because isEmpty is called on them; an empty string
		// falls back to the built-in defaults.
		mBuilder.setSmallIcon(R.drawable.app_icon)

				.setTicker(
						title.isEmpty() ? "您收到一条新消息" : title)
				.setContentTitle(title.isEmpty() ? "新消息通知" : title)
				.setContentText(
						value.isEmpty() ? "新的通知" : value)
				.setContentIntent(pendingIntent);

		// Fields written after build() override what the builder set: the icon becomes app_icon5,
		// flags becomes only auto-cancel, and defaults turns on sound, vibration and lights (on O
		// and later the channel settings govern these instead).
		Notification mNotification = mBuilder.build();
		mNotification.icon = R.drawable.app_icon5;
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		mNotification.defaults = Notification.DEFAULT_ALL;
		mNotification.when = System.currentTimeMillis();

		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}
	
    /**
	 *自行构建的信息对话框
	 * @param ctx
	 * @param msg
	 */
	public static void showInfoDialog(Context ctx, String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setMessage(msg);
		builder.setPositiveButton(ctx.getString(android.R.string.ok), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// cancel() closes the dialog; the button does nothing else.
				dialog.cancel();
			}
		});
	
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
	/**
	 * 删除通知
	 * @param mContext
	 */
	public static void cancelAll(Context mContext) {
		NotificationManager mNotificationManager = (NotificationManager) mContext
				.getSystemService(mContext.NOTIFICATION_SERVICE);
		// Removes every notification from this app, not only the one with NOTIFY_ID.
		mNotificationManager.cancelAll();
	}

}
