/*
 * start resets the count and posts the tick runnable on the view's own queue. Each tick lowers the
 * count, then either redraws and reposts itself a second later, or at zero clears the text and
 * calls the listener once.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时 (60 s before a new code may be asked for): shows "N秒后重新发送" each second and tells
 * the listener when it reaches 0.
 */
public class TimerTextView extends TextView {
	private static final int SECONDS = 60;
	private int left;
	private OnTimerTextViewTickListener mOnTimerTextViewTickListener;

	public interface OnTimerTextViewTickListener {
		void onfinish(TimerTextView chronometer);
	}

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// Counting from 60, the first tick shows 59 and the sixtieth reaches 0, so the
			// listener fires about 60 s after start.
			left--;
			if (left > 0) {
				show();
				postDelayed(this, 1000);
			} else {
				setText("");
				if (mOnTimerTextViewTickListener != null) {
					mOnTimerTextViewTickListener.onfinish(TimerTextView.this);
				}
			}
		}
	};

	public TimerTextView(Context context) {
		super(context);
	}

	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmOnTimerTextViewTickListener(OnTimerTextViewTickListener listener) {
		this.mOnTimerTextViewTickListener = listener;
	}

	public void start() {
		// Dropping a pending tick first keeps a second start from running two chains that would
		// count down twice as fast.
		removeCallbacks(tick);
		left = SECONDS;
		show();
		postDelayed(tick, 1000);
	}

	public void restart() {
		start();
	}

	private void show() {
		setText(left + "秒后重新发送");
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the tick on detach stops the countdown, so the listener is not called for a
		// view that has left the window.
		removeCallbacks(tick);
		super.onDetachedFromWindow();
	}
}
