/*
 * Handles the broadcast sent when a notification is tapped. It clears the stored "msgCount" and
 * the notification-friend count, then opens the wrapped "realIntent" only if that intent resolves
 * to an activity in this app's own package.
 */
package com.telvotia.fippedclassroom.boradcast;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.dao.notificationSDDao;

public class ClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Resets the same "msgCount" key that MyReceiver reads and increments.
        FLApplication.dbsp.putInteger("msgCount", 0);
        notificationSDDao dao = new notificationSDDao(context);
        dao.clearNotificationFriendCount();
        // The activity intent to open travels as a parcelable extra; it is null when the extra is
        // absent.
        Intent realIntent = intent.getParcelableExtra("realIntent");
        if (!isOwnActivity(context, realIntent)) {
            return;
        }
        // Clears both URI permission grant flags so the forwarded intent cannot pass read or write
        // access to its data URI, while all other flags stay as they were.
        realIntent.setFlags(realIntent.getFlags()
                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        context.startActivity(realIntent);
    }

    /**
     * Returns false for a null intent, for one that no activity resolves, or for one that resolves
     * to another package.
     */
    private static boolean isOwnActivity(Context context, Intent target) {
        if (target == null) {
            return false;
        }
        ComponentName component = target.resolveActivity(context.getPackageManager());
        return component != null && context.getPackageName().equals(component.getPackageName());
    }
}
