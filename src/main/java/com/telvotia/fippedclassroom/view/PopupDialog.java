/*
 * Gives every instance a fully transparent ColorDrawable background and lets it take touches
 * outside its bounds only when it is focusable.
 */
package com.telvotia.fippedclassroom.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The window a Popup is shown in.
 */
public class PopupDialog extends PopupWindow {

	public PopupDialog(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(focusable);
	}
}
