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
 * A GridView with header and footer views that each take a whole row. Item clicks and
 * getItem positions handed to the caller's listener count from the first item of the caller's
 * adapter, so the header cells are left out.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private ListAdapter original;
    private int numColumns = 1;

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

    public void addFooterView(View v) {
        footers.add(v);
        wrap();
    }

    public void removeFooterView(View v) {
        footers.remove(v);
        wrap();
    }

    @Override
    public void setNumColumns(int numColumns) {
        if (numColumns > 0) {
            this.numColumns = numColumns;
        }
        super.setNumColumns(numColumns);
        wrap();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        original = adapter;
        wrap();
    }

    private void wrap() {
        if (original != null) {
            super.setAdapter(new FixedViewAdapter(original));
        }
    }

    private int headerCells() {
        return headers.size() * numColumns;
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - headerCells();
                if (original != null && index >= 0 && index < original.getCount()) {
                    listener.onItemClick(parent, view, index, id);
                }
            }
        });
    }

    /**
     * Holds a header or footer view and measures it across the full width of the grid.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft() - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class FixedViewAdapter extends BaseAdapter {
        private static final int TYPE_FILLER = 1;
        private final ListAdapter adapter;

        FixedViewAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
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

        private int itemCells() {
            int count = adapter.getCount();
            if (footers.isEmpty() || count % numColumns == 0) {
                return count;
            }
            return count + numColumns - count % numColumns;
        }

        @Override
        public int getCount() {
            return headerCells() + itemCells() + footers.size() * numColumns;
        }

        /** The header or footer view at this cell, or null for a cell of the caller's adapter. */
        private View fixedAt(int position) {
            if (position < headerCells()) {
                return headers.get(position / numColumns);
            }
            int footerPos = position - headerCells() - itemCells();
            return footerPos >= 0 ? footers.get(footerPos / numColumns) : null;
        }

        private boolean isFixed(int position) {
            int index = position - headerCells();
            return index < 0 || index >= adapter.getCount();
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
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return !isFixed(position) && adapter.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (isFixed(position)) {
                View fixed = fixedAt(position);
                return fixed != null && position % numColumns == 0 ? IGNORE_ITEM_VIEW_TYPE : TYPE_FILLER;
            }
            int type = adapter.getItemViewType(position - headerCells());
            return type == IGNORE_ITEM_VIEW_TYPE ? type : type + 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (!isFixed(position)) {
                return adapter.getView(position - headerCells(), convertView, parent);
            }
            View fixed = fixedAt(position);
            if (fixed != null && position % numColumns == 0) {
                ViewGroup holder = (ViewGroup) fixed.getParent();
                if (holder == null) {
                    holder = new FullWidthLayout(getContext());
                    holder.addView(fixed);
                }
                return holder;
            }
            // the other cells of a header row (and the cells that finish the last item row) keep
            // the row's height but show nothing
            View filler = convertView != null ? convertView : new View(getContext());
            filler.setMinimumHeight(fixed != null && fixed.getParent() != null ? ((View) fixed.getParent()).getHeight() : 0);
            filler.setVisibility(INVISIBLE);
            return filler;
        }
    }
}
