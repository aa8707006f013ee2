/*
 * Tests JPush custom messages delivered as broadcasts. push() sends the receive action with the
 * JSON as its extra, then idles the main looper so the receiver has run before anything is
 * asserted. Two homework pushes raise the homework count in DbspUtils to 2 and leave one
 * notification, id 123, showing the later text; sending its content intent opens MainActivity. A
 * notice push marks the notice tile's unread icon once the home grid is shown again.
 */
package com.telvotia.fippedclassroom.boradcast;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.CoreTestSupport;
import com.telvotia.fippedclassroom.activity.MainActivity;
import com.telvotia.fippedclassroom.utils.DbspUtils;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A push message (JPush custom message) counts for its module, shows a notification, and a tap opens home. */
public class PushTest extends CoreTestSupport {

    private static void push(String json) {
        // The intent is addressed to the app's own package, so the app's receiver gets it.
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app().getPackageName());
        // The message body is empty; everything the receiver reads comes from the EXTRA JSON.
        message.putExtra("cn.jpush.android.MESSAGE", "");
        message.putExtra("cn.jpush.android.EXTRA", json);
        app().sendBroadcast(message);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aHomeworkPushIsCountedNotifiedAndItsTapOpensHome() throws Exception {
        MainActivity home = signIn("student", "123456", MainActivity.class);
        // Home is closed and the process is listed as cached before pushing, so the pushes arrive
        // with no screen of the app showing.
        home.finish();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        push("{\"username\":\"王老师\",\"title\":\"新作业\",\"mType\":\"1\",\"value\":\"语文作业：抄写课文\"}");
        push("{\"username\":\"王老师\",\"title\":\"新作业\",\"mType\":\"1\",\"value\":\"数学作业：练习三\"}");
        assertEquals(2, DbspUtils.getCount(DbspUtils.DBSPHOMEWORK).intValue());
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(123);
        // Only one notification remains, and it carries the second message's text, so the second
        // push replaced the first under id 123.
        assertEquals(1, shadowOf(manager).size());
        assertEquals("新作业", shadowOf(shown).getContentTitle().toString());
        assertEquals("数学作业：练习三", shadowOf(shown).getContentText().toString());
        // Sending the notification's PendingIntent and idling starts the screen it targets.
        shown.contentIntent.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        next(MainActivity.class);
    }

    @Test
    public void aNoticePushMarksTheNoticeTileAfterTheGridComes() {
        MainActivity home = signIn("student", "123456", MainActivity.class);
        settle("the home grid");
        push("{\"username\":\"王老师\",\"title\":\"新通知\",\"mType\":\"2\",\"value\":\"明天放假\"}");
        // Leaving and returning redraws the grid, so the unread flag stored by the push shows on
        // the tile.
        leaveAndReturn(home);
        settle("the home grid again");
        assertEquals(View.VISIBLE, tile(home, "通知").findViewById(R.id.unread_icon).getVisibility());
    }
}
