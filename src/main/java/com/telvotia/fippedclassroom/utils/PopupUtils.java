/*
 * Keeps a single static PopupDialog. Creating one first dismisses the previous one. The content
 * comes from the Popup's own view, or else from inflating its layout id. It is then wrapped with
 * the Popup's width, height and clickable flag.
 */
package com.telvotia.fippedclassroom.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telvotia.fippedclassroom.view.Popup;
import com.telvotia.fippedclassroom.view.PopupDialog;

/**
 * Creates the popup window for a Popup; one popup is open at a time.
 */
public class PopupUtils {
	private static PopupDialog popupDialog;

	public static PopupDialog createPopupDialog(Context context, Popup popup) {
		dismissPopupDialog();
		View view = popup.getCustomView();
		if (view == null) {
			view = LayoutInflater.from(context).inflate(popup.getContentView(), null);
		}
		// A reused custom view can still be attached to an earlier popup, and a view may have only
		// one parent, so it is detached first.
		if (view.getParent() != null) {
			((android.view.ViewGroup) view.getParent()).removeView(view);
		}
		view.setOnTouchListener(popup.getTouchListener());
		popupDialog = new PopupDialog(view, popup.getvWidth(), popup.getvHeight(), popup.isClickable());
		return popupDialog;
	}

	public static void dismissPopupDialog() {
		if (popupDialog != null && popupDialog.isShowing()) {
			popupDialog.dismiss();
		}
		// Cleared even when the dialog is not showing, so a later create never sees a stale
		// dialog.
		popupDialog = null;
	}
}
