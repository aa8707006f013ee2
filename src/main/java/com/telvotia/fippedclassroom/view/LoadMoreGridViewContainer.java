/*
 * After inflation, finds the list child, gives it all the height the footer leaves, and watches
 * its scroll. Reaching the last item calls tryLoadMore, which lets only one request run at a time
 * (mLoading) until the caller reports back through loadMoreFinish. mHasMore starts false, so
 * nothing loads until loadMoreFinish has been called once with hasMore true. The footer exists
 * only after useDefaultHeader has been called.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a grid and loads the next page when the grid is scrolled to its last item (or when the
 * footer under it is tapped, if auto loading is off). The default footer shows whether a page is
 * loading or all pages are in.
 */
public class LoadMoreGridViewContainer extends LinearLayout implements LoadMoreContainer {

    private AbsListView mAbsListView;
    private TextView mFooterView;
    private LoadMoreHandler mLoadMoreHandler;
    private boolean mAutoLoadMore = true;
    private boolean mLoading;
    private boolean mHasMore;

    public LoadMoreGridViewContainer(Context context) {
        super(context);
    }

    public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(VERTICAL);
        // If there are several list children, the last one wins.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                mAbsListView = (AbsListView) getChildAt(i);
            }
        }
        if (mAbsListView != null) {
            // the grid takes the room the footer leaves
            mAbsListView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            mAbsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // With 20 items, 12 as the first visible and 8 visible, 12 + 8 >= 20 triggers
                    // a load; this fires on every scroll, and tryLoadMore filters the repeats.
                    if (mAutoLoadMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        tryLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Adds the default footer ("加载中..." / "没有更多了") under the grid.
     */
    public void useDefaultHeader() {
        // Repeated calls keep a single footer.
        if (mFooterView != null) {
            return;
        }
        mFooterView = new TextView(getContext());
        mFooterView.setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setVisibility(GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryLoadMore();
            }
        });
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Tapping the footer also goes through here, so it obeys the same guards.
     */
    private void tryLoadMore() {
        if (mLoading || !mHasMore || mLoadMoreHandler == null) {
            return;
        }
        mLoading = true;
        showFooter("加载中...");
        mLoadMoreHandler.onLoadMore(this);
    }

    private void showFooter(String text) {
        if (mFooterView != null) {
            mFooterView.setText(text);
            // Null text hides the footer.
            mFooterView.setVisibility(text == null ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mLoading = false;
        mHasMore = hasMore;
        // With auto loading on, the footer is hidden because scrolling triggers the next page;
        // with auto loading off, it shows a tap prompt.
        if (hasMore) {
            showFooter(mAutoLoadMore ? null : "点击加载更多");
        } else {
            // An empty last page hides the footer instead of announcing the end.
            showFooter(emptyResult ? null : "没有更多了");
        }
    }
}
