/*
 * Lays out one equal-width TextView per title and draws a 3dp colorPrimary line in dispatchDraw,
 * after the children. scroll sets the line's left edge and redraws. A tap on a title moves the
 * ViewPager given to setViewPager, if there is one, to that page.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;

import java.util.List;

/**
 * The tab titles over a ViewPager with a line under the current one; the line follows the
 * pager's scrolling, and a tap on a title shows its page.
 */
public class SimpleViewPagerIndicator extends LinearLayout {
	private final Paint paint = new Paint();
	private ViewPager mViewPager;
	private int tabCount;
	/**
	 * Left edge of the line in pixels; it starts at 0, under the first tab.
	 */
	private float translationX;

	public SimpleViewPagerIndicator(Context context) {
		this(context, null);
	}

	public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		paint.setColor(getResources().getColor(R.color.colorPrimary));
		paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
	}

	public void setViewPager(ViewPager viewPager) {
		this.mViewPager = viewPager;
	}

	public void setTitles(List<String> titles) {
		removeAllViews();
		tabCount = titles.size();
		for (int i = 0; i < tabCount; i++) {
			TextView tv = new TextView(getContext());
			tv.setText(titles.get(i));
			tv.setGravity(Gravity.CENTER);
			final int index = i;
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mViewPager != null) {
						mViewPager.setCurrentItem(index);
					}
				}
			});
			addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	/** Moves the line to page position plus offset (0..1 towards the next page). */
	public void scroll(int position, float offset) {
		if (tabCount > 0) {
			// One tab width times the fractional page: width 900 with 3 tabs, position 1 and
			// offset 0.5 puts the line at 450, halfway between the second and third tabs.
			translationX = (float) getWidth() / tabCount * (position + offset);
			invalidate();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (tabCount > 0) {
			// Raises the line by half its stroke so the whole stroke lies inside the bottom edge.
			float y = getHeight() - paint.getStrokeWidth() / 2;
			canvas.drawLine(translationX, y, translationX + (float) getWidth() / tabCount, y, paint);
		}
	}
}
