/*
 * Builds and shows an AlertDialog that cannot be cancelled, so only its one button closes it; that
 * button calls the listener when one is given. The int overload looks the message up as a string
 * resource first.
 */
package com.telvotia.fippedclassroom.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 操作成功提示: shows the message; "确定" closes it and calls the listener.
 */
public class ShowSuccessDialog {

	public interface OkListener {
		void okListenr();
	}

	public static void show(Context context, int message, OkListener listener) {
		show(context, context.getString(message), listener);
	}

	public static void show(Context context, String message, final OkListener listener) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.okListenr();
						}
					}
				})
				.show();
	}
}
