/*
 * Handles JPush broadcasts. For a custom message it parses the JSON extra for a title, a type and
 * a body, and bumps a per-type counter through DbspUtils. If the app is in the foreground, it
 * marks a new notification in FLMsgManager and posts "refresh" to the UI bus; otherwise it shows a
 * system notification. A rich-push callback is only logged. The private helpers build a summary
 * text from a sender count and the shared "msgCount" preference.
 */
package com.telvotia.fippedclassroom.boradcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.dao.notificationSDDao;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.manager.FLMsgManager;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.utils.CommonUtils;
import com.telvotia.fippedclassroom.utils.DbspUtils;
import com.telvotia.fippedclassroom.utils.NotificationUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 *
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    private Context mContext;
    private DBSharedPreferences dbsp;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Stored so that getUserCount can build its DAO outside onReceive.
        mContext = context;
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) { //收到自定义消息
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.EXTRA"));

            String extraMsg = bundle.getString("cn.jpush.android.EXTRA");
            // The default title and the empty value are what the notification shows if parsing
            // fails before those fields are read.
            String title = "新通知";

            String value = "";
            try {

                JSONObject msgJobj = new JSONObject(extraMsg);
                // a missing "username" aborts parsing of the remaining fields
                msgJobj.getString("username");
                title = msgJobj.getString("title");
                String typeid = msgJobj.getString("mType");
                value = msgJobj.getString("value");
                // "1" counts toward homework, "2" toward notices and "3" toward DBSREPRIE; any
                // other mType bumps no counter.
                if ("2".equals(typeid)) {
                    DbspUtils.countPlus(DbspUtils.DBSPNOTIFY);
                }
                if ("1".equals(typeid)) {
                    DbspUtils.countPlus(DbspUtils.DBSPHOMEWORK);
                }
                if ("3".equals(typeid)) {
                    DbspUtils.countPlus(DbspUtils.DBSREPRIE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // In the foreground, no system notification is shown; the UI is told to refresh
            // instead.
            if (CommonUtils.isRunningForeground(context)) {
                Log.d(TAG, "在前台则不加发送通知");
                FLMsgManager.getInstance(context).setNewNotify(true);
                BusProvider.getUIBusInstance().post("refresh");
            } else {
                NotificationUtils.showNotification(context, title, value);
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        }
    }

    /**
     * Example: userCount 1 and msgCount 0 give "username:message(1条通知)"; userCount 3 and msgCount
     * 5 give "您有3位老师发来5通知".
     */
    private String getNotificationValue(String username, String message) {
        String value = "";
        int userCount = getUserCount(username);
        int msgCount = getNotifyCount();
        // Zero or one sender both use the single-sender text; a count of 0 is raised to 1, so that
        // text never shows zero notifications.
        if (userCount == 1 || userCount == 0) {
            if (msgCount == 0) {
                msgCount = 1;
            }
            value = username + ":" + message +
                    "(" + msgCount + "条通知)";
        } else {
            value = "您有" + userCount + "位老师发来" +
                    msgCount + "通知";
        }
        return value;
    }

    /**
     * Increments the "msgCount" preference that ClickReceiver resets to 0.
     */
    public void changeNotifyCount() {
        int mesCount = FLApplication.dbsp.getInteger("msgCount");
        FLApplication.dbsp.putInteger("msgCount", mesCount + 1);
    }

    /**
     * Saves the username before counting, so the returned count includes this sender.
     */
    private int getUserCount(String username) {
        notificationSDDao notificationDao = new notificationSDDao(mContext);
        notificationDao.saveNotificationFriend(username);
        int sourceUserCount = notificationDao.queryNotificationFriendCount();
        return sourceUserCount;
    }

    private int getNotifyCount() {
        return FLApplication.dbsp.getInteger("msgCount");
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // These two extras are read as int and boolean by key; every other key is read with
            // getString.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Reads the title, the alert text and the extras from the bundle, and only logs them.
     */
    private void receivingNotification(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        Log.d(TAG, " title : ---" + title);
        String message = bundle.getString("cn.jpush.android.ALERT");
        Log.d(TAG, "message : ---" + message);
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Log.d(TAG, "extras :--- " + extras);
    }


}
