package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * A text shown folded to a few lines; a tap unfolds it in full, another tap folds it again. In a
 * list row it stays folded and leaves the tap to the row.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {
	private static final int COLLAPSED_LINES = 4;
	private boolean expanded;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMaxLines(COLLAPSED_LINES);
		setOnClickListener(this);
	}

	public void setText(String text) {
		expanded = false;
		setMaxLines(COLLAPSED_LINES);
		super.setText(text);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		for (ViewParent p = getParent(); p != null; p = p.getParent()) {
			if (p instanceof AdapterView) {
				setOnClickListener(null);
				setClickable(false);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		expanded = !expanded;
		setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
	}
}
