/*
 * Extends ExpandableListView with a group header pinned to the top; the caller supplies the header
 * view and an adapter that implements ITreeViewHeaderUpdater. The header is measured along with
 * the list. After each layout and each scroll, updateHeader asks the updater for a state for the
 * first visible position and lets it fill the header with an alpha. It then places the header at
 * the top, or pushed partly up when the next group arrives. dispatchDraw paints the header over
 * the rows. onTouchEvent turns a press and release inside the header into onHeaderClick, which
 * toggles that group and scrolls to it.
 */
package com.telvotia.fippedclassroom.groupchat;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组联系人列表：当前分组的标题固定在列表顶部，点击它收起/展开该组。
 * 适配器须实现 ITreeViewHeaderUpdater，由它决定标题的内容和显示状态。
 */
public class TreeView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Null when the adapter does not implement ITreeViewHeaderUpdater, which keeps the header
     * hidden.
     */
    private ITreeViewHeaderUpdater mUpdater;
    private View mHeaderView;
    /**
     * Written by updateHeader and read by the drawing and touch code, so the header is drawn and
     * hit-tested only while it is visible.
     */
    private boolean mHeaderVisible;
    private int mHeaderWidth;
    private int mHeaderHeight;
    /**
     * Records whether the current gesture started inside the header, so a click needs both the
     * press and the release inside it.
     */
    private boolean mDownInHeader;

    public TreeView(Context context) {
        this(context, null);
    }

    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list listens to its own scrolling, so the header is updated on every scroll.
        setOnScrollListener(this);
    }

    public void setHeaderView(View view) {
        mHeaderView = view;
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        if (mHeaderView != null) {
            // The fading edge is turned off so the rows do not fade out under the header.
            setFadingEdgeLength(0);
        }
        // requestLayout makes onMeasure size the new header.
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        mUpdater = adapter instanceof ITreeViewHeaderUpdater ? (ITreeViewHeaderUpdater) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is not one of the list's children, so it is measured here by hand; its
            // width and height are used later to place it and to test taps against it.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The header is repositioned after every layout, for example after a group expands or
        // collapses.
        updateHeader();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible && mHeaderView != null) {
            // Drawn after the rows so it covers them; because it is not a child view, it is
            // painted only here.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeaderVisible && mHeaderView != null) {
            // The hit test accepts x up to the header width and y between the header's current top
            // and bottom, which move when the header is pushed up.
            boolean inHeader = ev.getX() <= mHeaderWidth && ev.getY() >= mHeaderView.getTop()
                    && ev.getY() <= mHeaderView.getBottom();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownInHeader = inHeader;
                    if (inHeader) {
                        // Consuming the down event keeps the list from starting a press on the row
                        // underneath the header.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Only a release inside the header after a press inside it counts as a click;
                    // any other release clears the flag and goes on to the list.
                    if (mDownInHeader && inHeader) {
                        mDownInHeader = false;
                        onHeaderClick();
                        return true;
                    }
                    mDownInHeader = false;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 点击悬浮的分组标题：收起该组并回到该组的位置
     */
    private void onHeaderClick() {
        // The group comes from the first visible position, the same one the header is showing.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = ExpandableListView.getPackedPositionGroup(packed);
        int childPosition = ExpandableListView.getPackedPositionChild(packed);
        // A negative group comes back when the first visible position is neither a group nor a
        // child, and then nothing happens.
        if (groupPosition < 0) {
            return;
        }
        if (mUpdater != null) {
            // The updater is told about the click before the group is toggled.
            mUpdater.onHeaderClick(groupPosition, childPosition);
        }
        if (isGroupExpanded(groupPosition)) {
            collapseGroup(groupPosition);
        } else {
            expandGroup(groupPosition);
        }
        // Scrolls the list so the group's own row is at the top.
        setSelectedGroup(groupPosition);
    }

    private void updateHeader() {
        // Without a header, an updater, an adapter or at least one group, the header stays hidden.
        if (mHeaderView == null || mUpdater == null || getExpandableListAdapter() == null
                || getExpandableListAdapter().getGroupCount() == 0) {
            mHeaderVisible = false;
            return;
        }
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = ExpandableListView.getPackedPositionGroup(packed);
        int childPosition = ExpandableListView.getPackedPositionChild(packed);
        if (groupPosition < 0) {
            mHeaderVisible = false;
            return;
        }
        // The updater picks one of the three states from the group and child positions; any other
        // value leaves mHeaderVisible as it was.
        int state = mUpdater.getHeaderState(groupPosition, childPosition);
        switch (state) {
            case ITreeViewHeaderUpdater.STATE_GONE:
                mHeaderVisible = false;
                break;
            case ITreeViewHeaderUpdater.STATE_VISIBLE_ALL:
                // An alpha of 255 means fully opaque.
                mUpdater.updateHeader(mHeaderView, groupPosition, childPosition, 255);
                // The header is laid out again only when it has moved away from the top.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
                }
                mHeaderVisible = true;
                break;
            case ITreeViewHeaderUpdater.STATE_VISIBLE_PART:
                // 下一组的标题把当前标题往上推
                View firstView = getChildAt(0);
                // If the first row's bottom is above the header's bottom, the header moves up by
                // the difference and fades in proportion. For example, a 60 px header with the
                // first row ending at 40 px gives y = -20 and alpha = 255 * 40 / 60 = 170.
                int bottom = firstView != null ? firstView.getBottom() : mHeaderHeight;
                int y = bottom < mHeaderHeight ? bottom - mHeaderHeight : 0;
                // The zero-height check avoids dividing by zero; integer division truncates the
                // result.
                int alpha = mHeaderHeight == 0 ? 255 : 255 * (mHeaderHeight + y) / mHeaderHeight;
                mUpdater.updateHeader(mHeaderView, groupPosition, childPosition, alpha);
                if (mHeaderView.getTop() != y) {
                    // The header keeps its height and is shifted vertically by y.
                    mHeaderView.layout(0, y, mHeaderWidth, mHeaderHeight + y);
                }
                mHeaderVisible = true;
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Each scroll works out the header again for the new first visible position.
        updateHeader();
    }
}
