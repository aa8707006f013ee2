/*
 * Lays out the adapter's views in a grid of square cells separated by a 4dp gap, and sends taps to
 * onChildClick, which subclasses can override. setAdapter builds or reuses one child per adapter
 * position. onMeasure sizes every cell to a third of the width less the gaps, and onLayout places
 * the children row by row.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 九宫格: lays the adapter's pictures out in square cells, three to a row (two when there are
 * four), and tells the listener which one was tapped.
 */
public class BoxGridLayout extends ViewGroup {
	protected GridBaseAdatper<?> adapter;
	private OnItemClickListerner onItemClickListerner;
	private int gap;

	public interface OnItemClickListerner {
		void onItemClick(View view, int position);
	}

	public BoxGridLayout(Context context) {
		this(context, null);
	}

	public BoxGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
	}

	public void setOnItemClickListerner(OnItemClickListerner listener) {
		this.onItemClickListerner = listener;
	}

	public void setAdapter(GridBaseAdatper<?> adapter) {
		this.adapter = adapter;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			// Each existing child at index i is removed and offered to adapter.getView as the old
			// view, and whatever getView returns is inserted back at index i.
			View old = i < getChildCount() ? getChildAt(i) : null;
			if (old != null) {
				removeViewAt(i);
			}
			View child = adapter.getView(i, old);
			addView(child, i, generateDefaultLayoutParams());
			final int position = i;
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onChildClick(v, position);
				}
			});
		}
		if (getChildCount() > count) {
			// Drops leftover children when the new adapter has fewer items than the previous one.
			removeViews(count, getChildCount() - count);
		}
		requestLayout();
	}

	/** A tap on the picture at position. */
	protected void onChildClick(View view, int position) {
		if (onItemClickListerner != null) {
			onItemClickListerner.onItemClick(view, position);
		}
	}

	private int columns() {
		// Exactly four children make a 2×2 grid; any other count uses three columns.
		return getChildCount() == 4 ? 2 : 3;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int count = getChildCount();
		// Cells are always one third of the width minus two gaps, even with two columns, so four
		// pictures leave the third column empty.
		int cell = (width - gap * 2) / 3;
		int rows = (count + columns() - 1) / columns();
		int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(spec, spec);
		}
		// Rows are rounded up. For example, a width of 304px with an 8px gap gives 96px cells, and
		// five children take 2 rows, for a height of 2×96 + 8 = 200px. With no children the height
		// is 0.
		setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cell = (getMeasuredWidth() - gap * 2) / 3;
		int columns = columns();
		for (int i = 0; i < getChildCount(); i++) {
			// Fills each row left to right; a child's column is i modulo the column count, and its
			// row is i divided by the column count.
			int left = (i % columns) * (cell + gap);
			int top = (i / columns) * (cell + gap);
			getChildAt(i).layout(left, top, left + cell, top + cell);
		}
	}
}
