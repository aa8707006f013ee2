/*
 * A Switch that adds no behaviour of its own; its two constructors serve creation from code and
 * inflation from layout XML.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮 (on/off switch).
 */
public class SwitchButton extends Switch {

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
