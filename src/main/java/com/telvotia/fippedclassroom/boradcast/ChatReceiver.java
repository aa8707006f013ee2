/*
 * Logs boot, package-added and package-removed system broadcasts, and when the user unlocks the
 * device (USER_PRESENT) it starts ChatService.
 */
package com.telvotia.fippedclassroom.boradcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvotia.fippedclassroom.service.ChatService;

public class ChatReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            System.out.println("手机开机了----bootComplete!");
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            System.out.println("新安装了应用程序----pakageAdded!");
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            System.out.println("应用程序被卸载了----pakageRemoved!");
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            System.out.println("手机被唤醒了----userPresent");
            // An explicit intent naming ChatService directly, so the service starts without any
            // action or intent filter; this is the only branch that starts it.
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(context, ChatService.class);
            context.startService(serviceIntent);
        }
    }
}
