/*
 * Darkens the image with a gray MULTIPLY filter while a finger is down and removes the filter
 * again when the finger lifts or the gesture is cancelled.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 按下时变暗的 ImageView
 */
public class ColorFilterImageView extends ImageView {

	public ColorFilterImageView(Context context) {
		super(context);
	}

	public ColorFilterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			break;
		case MotionEvent.ACTION_UP:
		// Cancel clears the filter too, so a gesture taken over by a parent does not leave the
		// image dark.
		case MotionEvent.ACTION_CANCEL:
			clearColorFilter();
			break;
		default:
			break;
		}
		// Handing on to super keeps the normal press and click handling.
		return super.onTouchEvent(event);
	}
}
