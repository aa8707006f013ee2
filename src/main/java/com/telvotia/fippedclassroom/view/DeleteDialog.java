/*
 * Shows a yes/no AlertDialog; only the positive button reaches the optional listener set through
 * setListener.
 */
package com.telvotia.fippedclassroom.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 删除确认框: "确定" calls the listener, "取消" just closes.
 */
public class DeleteDialog {
	private Context context;
	private onDeleteListener listener;

	public interface onDeleteListener {
		void onDeleteListener();
	}

	public DeleteDialog(Context context) {
		this.context = context;
	}

	public void setListener(onDeleteListener listener) {
		this.listener = listener;
	}

	/**
	 * Each call builds and shows a new dialog, and the listener is read only when the button is
	 * tapped.
	 */
	public void show() {
		new AlertDialog.Builder(context)
				.setMessage("确定要删除吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listener is optional, so with none set the positive button only
						// closes the dialog.
						if (listener != null) {
							listener.onDeleteListener();
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
