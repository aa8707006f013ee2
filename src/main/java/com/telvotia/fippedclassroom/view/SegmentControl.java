/*
 * setText builds equal-width TextView segments, and select colours them: the chosen one gets a
 * colorPrimary fill with white text, the rest the reverse. A tap runs select before the listener,
 * so the listener sees the row already updated.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;

/**
 * 分段选择: a row of segments, one of them selected (the first at start). A tap selects a
 * segment and tells the listener its index.
 */
public class SegmentControl extends LinearLayout {
	private OnSegmentControlClickListener listener;
	/**
	 * Kept across setText calls: the old index stays selected if the new list still has it,
	 * otherwise the first segment is.
	 */
	private int selected;

	public interface OnSegmentControlClickListener {
		void onSegmentControlClick(int index);
	}

	public SegmentControl(Context context) {
		this(context, null);
	}

	public SegmentControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
		this.listener = listener;
	}

	public void setText(String... texts) {
		removeAllViews();
		for (int i = 0; i < texts.length; i++) {
			TextView tv = new TextView(getContext());
			tv.setText(texts[i]);
			tv.setGravity(Gravity.CENTER);
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
			tv.setPadding(pad, pad, pad, pad);
			final int index = i;
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(index);
					if (listener != null) {
						listener.onSegmentControlClick(index);
					}
				}
			});
			addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		select(selected < texts.length ? selected : 0);
	}

	/**
	 * Applies only to segments that exist now; segments from a later setText get the default size,
	 * so this has to follow setText.
	 */
	public void setTextSize(int size) {
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		}
	}

	private void select(int index) {
		selected = index;
		int primary = getResources().getColor(R.color.colorPrimary);
		for (int i = 0; i < getChildCount(); i++) {
			TextView tv = (TextView) getChildAt(i);
			tv.setBackgroundColor(i == index ? primary : Color.WHITE);
			tv.setTextColor(i == index ? Color.WHITE : primary);
		}
	}
}
