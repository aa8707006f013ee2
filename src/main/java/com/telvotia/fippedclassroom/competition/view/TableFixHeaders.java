/*
 * Lays out adapter-made cells as absolutely positioned children, with index -1 as the header row
 * and column. rebuild creates every cell at once and records the sizes in widths and heights
 * shifted by one; onMeasure sizes the cells exactly, and onLayout places them by prefix sums of
 * those arrays, shifting only the body axes by scrollX and scrollY. Drags beyond the touch slop
 * are intercepted from the children and turned into scroll offsets, which are clamped and applied
 * through a new layout pass.
 */
package com.telvotia.fippedclassroom.competition.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.telvotia.fippedclassroom.competition.view.adapter.TableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 表头固定的表格: row -1 (the titles) stays on top and column -1 stays on the left while the
 * rest scrolls both ways under them. Cells come from a {@link TableAdapter}; the table is rebuilt
 * whenever the adapter's data changes.
 */
public class TableFixHeaders extends ViewGroup {

	private TableAdapter adapter;
	private final List<Cell> cells = new ArrayList<Cell>();
	/**
	 * Index i holds column i - 1, so widths[0] is the header column; heights follows the same
	 * rule.
	 */
	private int[] widths = new int[0];
	private int[] heights = new int[0];
	/**
	 * Pixel offsets of the body, kept within 0 to (total size - measured size) by clampScroll.
	 */
	private int scrollX, scrollY;
	private float lastX, lastY;
	private boolean dragging;
	private final int touchSlop;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	private static class Cell {
		final int row, column;
		final View view;

		Cell(int row, int column, View view) {
			this.row = row;
			this.column = column;
			this.view = view;
		}
	}

	public TableFixHeaders(Context context) {
		this(context, null);
	}

	public TableFixHeaders(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public TableAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(TableAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// A new adapter starts at the top-left.
		scrollX = 0;
		scrollY = 0;
		rebuild();
	}

	private void rebuild() {
		removeAllViews();
		cells.clear();
		if (adapter == null) {
			widths = new int[0];
			heights = new int[0];
			requestLayout();
			return;
		}
		int rows = adapter.getRowCount();
		int columns = adapter.getColumnCount();
		widths = new int[columns + 1];
		heights = new int[rows + 1];
		for (int c = -1; c < columns; c++) {
			widths[c + 1] = adapter.getWidth(c);
		}
		for (int r = -1; r < rows; r++) {
			heights[r + 1] = adapter.getHeight(r);
		}
		// Added body first, then the fixed column, the fixed row and the corner, so the fixed
		// cells are drawn over the scrolled ones.
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				addCell(r, c);
			}
		}
		for (int r = 0; r < rows; r++) {
			addCell(r, -1);
		}
		for (int c = 0; c < columns; c++) {
			addCell(-1, c);
		}
		addCell(-1, -1);
		requestLayout();
		invalidate();
	}

	private void addCell(int row, int column) {
		// No view recycling: convertView is always null, so each rebuild creates a new view for
		// every cell.
		View view = adapter.getView(row, column, null, this);
		cells.add(new Cell(row, column, view));
		addView(view, new LayoutParams(widths[column + 1], heights[row + 1]));
	}

	private static int sum(int[] values) {
		int total = 0;
		for (int v : values) {
			total += v;
		}
		return total;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (Cell cell : cells) {
			cell.view.measure(MeasureSpec.makeMeasureSpec(widths[cell.column + 1], MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(heights[cell.row + 1], MeasureSpec.EXACTLY));
		}
		// resolveSize starts from the table's total size, which an AT_MOST spec caps and an
		// EXACTLY spec replaces.
		int width = resolveSize(sum(widths), widthMeasureSpec);
		int height = resolveSize(sum(heights), heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Clamped here too, because a new measured size changes the scroll limits.
		clampScroll();
	}

	private void clampScroll() {
		int maxX = Math.max(0, sum(widths) - getMeasuredWidth());
		int maxY = Math.max(0, sum(heights) - getMeasuredHeight());
		scrollX = Math.max(0, Math.min(scrollX, maxX));
		scrollY = Math.max(0, Math.min(scrollY, maxY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (Cell cell : cells) {
			int left = 0;
			// Sums the widths of all earlier columns, header column included, to get the cell's
			// unscrolled x.
			for (int c = -1; c < cell.column; c++) {
				left += widths[c + 1];
			}
			int top = 0;
			for (int row = -1; row < cell.row; row++) {
				top += heights[row + 1];
			}
			// Header column cells keep their x and header row cells keep their y, so they stay
			// pinned while the body slides; e.g. with scrollX 50, a body cell at x 200 lands at
			// 150.
			if (cell.column >= 0) {
				left -= scrollX;
			}
			if (cell.row >= 0) {
				top -= scrollY;
			}
			cell.view.layout(left, top, left + widths[cell.column + 1], top + heights[cell.row + 1]);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Once movement from the down point passes the slop on either axis, interception
				// starts and later events go to onTouchEvent; lastX and lastY are not updated
				// here, so the first scroll step includes the distance moved before interception.
				if (Math.abs(event.getX() - lastX) > touchSlop || Math.abs(event.getY() - lastY) > touchSlop) {
					dragging = true;
				}
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				// Returning true on down keeps the gesture when no child takes it, e.g. a touch on
				// an empty area.
				return true;
			case MotionEvent.ACTION_MOVE:
				// A finger moving left (x decreasing) raises scrollX, which brings columns further
				// right into view.
				scrollX += (int) (lastX - event.getX());
				scrollY += (int) (lastY - event.getY());
				lastX = event.getX();
				lastY = event.getY();
				clampScroll();
				// Each move goes through requestLayout, which runs measure and layout again for
				// the whole table.
				requestLayout();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				return true;
		}
		return super.onTouchEvent(event);
	}
}
