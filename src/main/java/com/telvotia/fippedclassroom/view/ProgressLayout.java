/*
 * Switches a RelativeLayout between its own children and one state panel built in the constructor.
 * The panel is added through super.addView, so it is never tracked. The overridden addView, which
 * the other addView overloads and inflation reach, records every other child as content.
 * showContent and showState both go through setContentVisible, which saves the content's
 * visibilities on the first hide.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds a screen's content and shows in its place a loading spinner, an empty message, or an
 * error message that retries on tap. Children whose ids are in skipIds stay visible.
 */
public class ProgressLayout extends RelativeLayout {
	private static final String EMPTY = "暂无数据";
	private static final String ERROR = "加载失败，点击重试";

	private final List<View> contentViews = new ArrayList<View>();
	/**
	 * Visibility each content view had when content was last hidden from a visible state; kept
	 * across successive state changes so showContent restores the original values.
	 */
	private final Map<View, Integer> savedVisibility = new HashMap<View, Integer>();
	/**
	 * True while content is hidden; it stops a second hide from overwriting the saved values with
	 * GONE.
	 */
	private boolean contentHidden;
	private LinearLayout stateView;
	private ProgressBar progressBar;
	private TextView titleView;
	private TextView descView;

	public ProgressLayout(Context context) {
		this(context, null);
	}

	public ProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		stateView = new LinearLayout(context);
		stateView.setOrientation(LinearLayout.VERTICAL);
		stateView.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		descView = new TextView(context);
		descView.setGravity(Gravity.CENTER);
		stateView.addView(progressBar);
		stateView.addView(titleView);
		stateView.addView(descView);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Starts GONE and fills the whole layout, so it covers the content area when shown.
		super.addView(stateView, -1, lp);
		stateView.setVisibility(GONE);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		if (child != stateView) {
			contentViews.add(child);
		}
	}

	public void showContent() {
		setContentVisible(true, null);
		stateView.setVisibility(GONE);
	}

	public void showLoading() {
		showState(true, null, null, null, null);
	}

	public void showEmpty() {
		showEmpty(EMPTY, null, null);
	}

	public void showEmpty(String title) {
		showEmpty(title, null, null);
	}

	public void showEmpty(String title, String description) {
		showEmpty(title, description, null);
	}

	public void showEmpty(String title, List<Integer> skipIds) {
		showEmpty(title, null, skipIds);
	}

	private void showEmpty(String title, String description, List<Integer> skipIds) {
		showState(false, title, description, null, skipIds);
	}

	public void showError(OnClickListener retry) {
		showError(ERROR, retry, null);
	}

	public void showError(String message, OnClickListener retry) {
		showError(message, retry, null);
	}

	public void showError(OnClickListener retry, List<Integer> skipIds) {
		showError(ERROR, retry, skipIds);
	}

	private void showError(String message, OnClickListener retry, List<Integer> skipIds) {
		showState(false, message, null, retry, skipIds);
	}

	private void showState(boolean loading, String title, String description, OnClickListener click,
						   List<Integer> skipIds) {
		setContentVisible(false, skipIds);
		progressBar.setVisibility(loading ? VISIBLE : GONE);
		titleView.setVisibility(title == null ? GONE : VISIBLE);
		titleView.setText(title);
		descView.setVisibility(description == null ? GONE : VISIBLE);
		descView.setText(description);
		// setOnClickListener makes the panel clickable, so setClickable has to follow it to clear
		// that again when no retry listener is given.
		stateView.setOnClickListener(click);
		stateView.setClickable(click != null);
		stateView.setVisibility(VISIBLE);
		// Draws the panel above children left visible through skipIds, since RelativeLayout draws
		// its children in order.
		stateView.bringToFront();
	}

	/** Hides the content (but skipIds), or gives each content view back the visibility it had. */
	private void setContentVisible(boolean visible, List<Integer> skipIds) {
		if (!contentHidden) {
			savedVisibility.clear();
			for (View v : contentViews) {
				savedVisibility.put(v, v.getVisibility());
			}
		}
		// Example: a view that was INVISIBLE is saved by showLoading and set GONE; showError keeps
		// that saved value, and showContent sets it back to INVISIBLE. A view added while content
		// is hidden has no saved value and comes back VISIBLE.
		for (View v : contentViews) {
			if (visible || (skipIds != null && skipIds.contains(v.getId()))) {
				Integer saved = savedVisibility.get(v);
				v.setVisibility(saved == null ? VISIBLE : saved);
			} else {
				v.setVisibility(GONE);
			}
		}
		contentHidden = !visible;
	}
}
