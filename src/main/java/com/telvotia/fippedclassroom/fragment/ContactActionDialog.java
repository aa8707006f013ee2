/*
 * Wraps an AlertDialog that lists the given actions under a title and passes the position of the
 * tapped item to the listener; show and dismiss forward to that dialog.
 */
package com.telvotia.fippedclassroom.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 联系人操作菜单：列出可对联系人做的操作，点击后回调所选位置
 */
public class ContactActionDialog {

	private final AlertDialog mDialog;

	public ContactActionDialog(Context context, String title, String[] actions, DialogInterface.OnClickListener listener) {
		mDialog = new AlertDialog.Builder(context).setTitle(title).setItems(actions, listener).create();
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}
}
