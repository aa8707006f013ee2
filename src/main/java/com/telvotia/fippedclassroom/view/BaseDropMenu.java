/*
 * A horizontal title bar with a single-line title and a down arrow. Any tap on the bar toggles a
 * PopupWindow holding the panel a subclass passes to setPanel, shown directly below the bar.
 * setPanel has to run before the first tap, because onClick uses the window it creates.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 下拉菜单的标题栏: a title with an arrow; a tap drops the panel given to setPanel below it, or
 * closes it again.
 */
public abstract class BaseDropMenu extends LinearLayout implements View.OnClickListener {
	protected TextView tv_menu_title;
	protected ImageView arrow;
	protected PopupWindow popupWindow;

	public BaseDropMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
		tv_menu_title = new TextView(context);
		tv_menu_title.setSingleLine(true);
		addView(tv_menu_title);
		arrow = new ImageView(context);
		arrow.setImageResource(android.R.drawable.arrow_down_float);
		addView(arrow);
		setOnClickListener(this);
	}

	/** The view dropped below the title. */
	protected void setPanel(View panel) {
		// The window is focusable and has a background and outside touches enabled, so it takes
		// input and a tap outside it can dismiss it.
		popupWindow = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setOutsideTouchable(true);
	}

	public void setTv_menu_title(String title) {
		tv_menu_title.setText(title);
	}

	@Override
	public void onClick(View v) {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			// The width is reset to the bar's current width on each opening, so the panel lines up
			// with the bar even after a resize.
			popupWindow.setWidth(getWidth());
			popupWindow.showAsDropDown(this);
		}
	}
}
