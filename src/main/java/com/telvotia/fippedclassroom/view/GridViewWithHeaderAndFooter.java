/*
 * Keeps the caller's adapter in original and hands GridView a FixedViewAdapter that puts
 * numColumns cells in front of the items for each header. The first cell of each header row holds
 * the header inside a FullWidthLayout, and the other cells of that row are invisible fillers. Each
 * call to setAdapter, addHeaderView or setNumColumns rebuilds the wrapper and unhooks the old
 * wrapper's observer. Item positions are shifted by headerCells(), and the click listener shifts
 * them back.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header views that each take a whole row above the items. Item clicks handed to
 * the caller's listener count from the first item of the caller's adapter, so the header cells
 * are left out.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * Each header takes one whole grid row, in the order it was added.
     */
    private final List<View> headers = new ArrayList<>();
    /**
     * The caller's adapter; GridView itself only ever receives the wrapper.
     */
    private ListAdapter original;
    /**
     * Column count used for the header arithmetic; it stays 0 until setNumColumns is called, and
     * until then headerCells() is 0 and no header is shown.
     */
    private int numColumns;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View v) {
        headers.add(v);
        wrap();
    }

    @Override
    public void setNumColumns(int numColumns) {
        // Non-positive counts such as AUTO_FIT still reach GridView, but the header arithmetic
        // keeps the last positive count, or 1 if there was none.
        if (numColumns > 0) {
            this.numColumns = numColumns;
        } else if (this.numColumns == 0) {
            this.numColumns = 1;
        }
        super.setNumColumns(numColumns);
        wrap();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        original = adapter;
        wrap();
    }

    /**
     * Does nothing until an adapter is set; releasing the old wrapper stops it from forwarding
     * change notifications after it has been replaced.
     */
    private void wrap() {
        if (original != null) {
            ListAdapter current = getAdapter();
            if (current instanceof FixedViewAdapter) {
                ((FixedViewAdapter) current).release();
            }
            super.setAdapter(new FixedViewAdapter(original));
        }
    }

    /**
     * For example 2 headers in 3 columns give 6 cells before the first item.
     */
    private int headerCells() {
        return headers.size() * numColumns;
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With 6 header cells, grid position 7 becomes item 1; header and filler cells
                // give a negative index and are not passed on.
                int index = position - headerCells();
                if (original != null && index >= 0 && index < original.getCount()) {
                    listener.onItemClick(parent, view, index, id);
                }
            }
        });
    }

    /**
     * Holds a header view and measures it across the full width of the grid.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Forces the full inner width of the grid, because GridView measures each cell at a
            // single column's width.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft() - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class FixedViewAdapter extends BaseAdapter {
        private static final int TYPE_FILLER = 1;
        private final ListAdapter adapter;
        private DataSetObserver observer;

        FixedViewAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Passes the caller's change notifications on, so the grid refreshes when the original
            // data changes.
            adapter.registerDataSetObserver(observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return headerCells() + adapter.getCount();
        }

        private boolean isFixed(int position) {
            return position < headerCells();
        }

        @Override
        public Object getItem(int position) {
            return isFixed(position) ? null : adapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return isFixed(position) ? -1 : adapter.getItemId(position - headerCells());
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because header and filler cells are disabled through isEnabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return !isFixed(position) && adapter.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            // Two extra types: the caller's type t becomes t + 2, so it never clashes with
            // TYPE_FILLER.
            return adapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (isFixed(position)) {
                // Header cells are typed IGNORE_ITEM_VIEW_TYPE, so GridView never reuses a header
                // holder at another position.
                return position % numColumns == 0 ? IGNORE_ITEM_VIEW_TYPE : TYPE_FILLER;
            }
            int type = adapter.getItemViewType(position - headerCells());
            return type == IGNORE_ITEM_VIEW_TYPE ? type : type + 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (!isFixed(position)) {
                return adapter.getView(position - headerCells(), convertView, parent);
            }
            // position / numColumns picks the header row: position 4 in 3 columns is header 1,
            // column 1, which is a filler.
            View fixed = headers.get(position / numColumns);
            if (position % numColumns == 0) {
                // The existing holder is reused because the header already belongs to it, and a
                // view cannot be added to a second parent.
                ViewGroup holder = (ViewGroup) fixed.getParent();
                if (holder == null) {
                    holder = new FullWidthLayout(getContext());
                    holder.addView(fixed);
                }
                return holder;
            }
            // the other cells of a header row keep the row's height (the row's first cell, the
            // header, is already measured) but show nothing
            View filler = convertView != null ? convertView : new View(getContext());
            // Copies the measured height of the header holder, or 0 if that holder has not been
            // created yet.
            filler.setMinimumHeight(fixed.getParent() != null ? ((View) fixed.getParent()).getMeasuredHeight() : 0);
            filler.setVisibility(INVISIBLE);
            return filler;
        }
    }
}
