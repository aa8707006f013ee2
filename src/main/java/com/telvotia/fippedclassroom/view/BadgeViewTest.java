/*
 * A TextView badge with white 10sp text on a red oval. Its layout params place it at the top-right
 * of a FrameLayout, and it stays hidden until setBadgeCount gets a positive count. setTargetView
 * places the badge over a target, either by adding it to the target's FrameLayout parent or by
 * wrapping the target in a new FrameLayout. isNeedNum chooses between showing a count and showing
 * an empty dot.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 红点/数字角标：setTargetView 把目标视图包进一个 FrameLayout，角标显示在其右上角。
 * 不需要数字时只显示一个小红点；数量为 0 时隐藏。
 */
public class BadgeViewTest extends TextView {

	private boolean isNeedNum = true;

	public BadgeViewTest(Context context) {
		this(context, null);
	}

	public BadgeViewTest(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		setGravity(Gravity.CENTER);
		GradientDrawable bg = new GradientDrawable();
		bg.setShape(GradientDrawable.OVAL);
		bg.setColor(Color.RED);
		setBackgroundDrawable(bg);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
		setLayoutParams(lp);
		setVisibility(View.GONE);
	}

	public void setIsNeedNum(boolean isNeedNum) {
		this.isNeedNum = isNeedNum;
		// Horizontal padding is twice the vertical: 4dp by 2dp around a number, and 8dp by 4dp for
		// a bare dot.
		int pad = dip2px(isNeedNum ? 2 : 4);
		setPadding(pad * 2, pad, pad * 2, pad);
	}

	public void setBadgeMargin(int dipMargin) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		int m = dip2px(dipMargin);
		lp.setMargins(m, m, m, m);
		setLayoutParams(lp);
	}

	public void setBadgeCount(int count) {
		// Counts above 99 show "99+" (for example, 150); a zero or negative count hides the badge.
		setText(isNeedNum ? (count > 99 ? "99+" : String.valueOf(count)) : "");
		setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	public void setText(String text) {
		// This overloads TextView's setText for String arguments, so any String set through it is
		// blanked while in dot mode.
		super.setText(isNeedNum ? text : "");
	}

	/**
	 * 把角标挂到 target 上：target 原位置换成一个包含 target 与角标的 FrameLayout
	 */
	public void setTargetView(View target) {
		// Detaches from any previous parent first, so a second call moves the badge; adding a view
		// that already has a parent would throw.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
		if (target == null || !(target.getParent() instanceof ViewGroup)) {
			return;
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent instanceof FrameLayout) {
			parent.addView(this);
			return;
		}
		// Swaps the target for a FrameLayout at the same child index, using the target's old
		// layout params, so the wrapper takes its place and size. The target then fills the
		// wrapper, and the badge, added last, draws over it.
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams targetParams = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(getContext());
		parent.addView(container, index, targetParams);
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this);
	}

	private int dip2px(float dip) {
		// Rounds to the nearest pixel; for example, 2dp at density 1.5 gives 3.0 + 0.5, which
		// truncates to 3.
		return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
	}
}
