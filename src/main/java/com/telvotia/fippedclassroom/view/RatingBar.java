/*
 * Every setter stores its value and calls drawStars, which removes all stars and rebuilds them. A
 * tap goes through setStar too, so the row is redrawn before the listener hears the new count.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 星级评分: a row of stars (5 unless setStarCount), the first "star" of them lit. When clickable, a
 * tap on the n-th star sets n stars and tells the listener.
 */
public class RatingBar extends LinearLayout {
	/**
	 * Indexed by star count minus one; getTextLevel gives 一般 for 3 and an empty string for 0 or 6.
	 */
	private static final String[] LEVELS = {"极差", "较差", "一般", "较好", "极好"};
	private int starCount = 5;
	private int star;
	private boolean mClickable = true;
	private OnRatingChangeListener onRatingChangeListener;

	public interface OnRatingChangeListener {
		void onRatingChange(int RatingCount);
	}

	public RatingBar(Context context) {
		this(context, null);
	}

	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		drawStars();
	}

	/**
	 * Takes effect by rebuilding: with false the new stars get no click listeners.
	 */
	public void setmClickable(boolean clickable) {
		this.mClickable = clickable;
		drawStars();
	}

	public void setOnRatingChangeListener(OnRatingChangeListener listener) {
		this.onRatingChangeListener = listener;
	}

	public void setStarCount(int starCount) {
		this.starCount = starCount;
		drawStars();
	}

	public void setStar(int star) {
		this.star = star;
		drawStars();
	}

	public void setStar(Integer star) {
		setStar(star == null ? 0 : star.intValue());
	}

	/** The word for a number of stars: 1 极差 .. 5 极好. */
	public String getTextLevel(int star) {
		return star >= 1 && star <= LEVELS.length ? LEVELS[star - 1] : "";
	}

	public String getTextLevel(Integer star) {
		return getTextLevel(star == null ? 0 : star.intValue());
	}

	private void drawStars() {
		removeAllViews();
		for (int i = 0; i < starCount; i++) {
			ImageView iv = new ImageView(getContext());
			// A star value above starCount lights every star, and 0 or less lights none.
			iv.setImageResource(i < star ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
			// Fixed per star so each listener reports its own position, e.g. the third star sets
			// 3.
			final int count = i + 1;
			if (mClickable) {
				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setStar(count);
						if (onRatingChangeListener != null) {
							onRatingChangeListener.onRatingChange(count);
						}
					}
				});
			}
			addView(iv);
		}
	}
}
