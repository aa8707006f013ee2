/*
 * Static helpers built on Android system services. They report whether a network is connected,
 * whether external storage is mounted, and whether this app's process is in the foreground.
 * initErrorNet uses the network check to set a view's visibility, and reLogin delegates to the
 * AccountCore singleton.
 */
package com.telvotia.fippedclassroom.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import java.util.List;

public class CommonUtils {

    /** 网络是否可用 */
    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, so the null check
        // makes that case answer false.
        return info != null && info.isConnected();
    }

    /** SD卡是否存在 */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 应用是否在前台 */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null. The loop is then skipped and the method answers
        // false.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the first process whose name equals the package name decides the result.
                // Any importance other than foreground, such as background or service, gives
                // false.
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // Also reached when no running process carries this package name.
        return false;
    }

    /** Shows the "no network" bar when there is no network, hides it otherwise. */
    public static void initErrorNet(View errorItem, Activity activity) {
        // When connected, the bar is set to GONE, so it also gives up its layout space. When
        // disconnected, it is set to VISIBLE.
        errorItem.setVisibility(isNetWorkConnected(activity) ? View.GONE : View.VISIBLE);
    }

    /** 会话过期：用保存的账号密码重新登录 */
    public static void reLogin(Activity activity) {
        AccountCore.getInstance(activity).login();
    }
}
