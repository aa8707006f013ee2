// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ab.view.listener.AbOnListViewListener;

/**
 * List with a pull-to-refresh header (list position 0) and a load-more footer; shows its
 * adapter's rows between them.
 */
public class AbPullListView extends ListView implements AbsListView.OnScrollListener {

    private final AbListViewHeader mHeaderView;
    private final AbListViewFooter mFooterView;
    private AbOnListViewListener mListViewListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private boolean mFooterAdded;
    private float mLastY = -1;

    public AbPullListView(Context context) {
        this(context, null);
    }

    public AbPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = new AbListViewHeader(context);
        addHeaderView(mHeaderView, null, false);
        mFooterView = new AbListViewFooter(context);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public AbListViewHeader getHeaderView() {
        return mHeaderView;
    }

    public AbListViewFooter getFooterView() {
        return mFooterView;
    }

    public void setAbOnListViewListener(AbOnListViewListener listener) {
        mListViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            mHeaderView.setVisiableHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterView.show(enable);
        if (!enable) {
            mPullLoading = false;
            mFooterView.setLoading(false);
        }
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderView.setState(AbListViewHeader.STATE_NORMAL);
        mHeaderView.setVisiableHeight(0);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterView.setLoading(false);
    }

    private void startLoadMore() {
        if (mEnablePullLoad && !mPullLoading && !mPullRefreshing && mListViewListener != null) {
            mPullLoading = true;
            mFooterView.setLoading(true);
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int threshold = mHeaderView.dp(60);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    mHeaderView.setVisiableHeight(mHeaderView.getVisiableHeight() + (int) (deltaY / 1.8f));
                    mHeaderView.setState(mHeaderView.getVisiableHeight() > threshold
                            ? AbListViewHeader.STATE_READY : AbListViewHeader.STATE_NORMAL);
                    setSelection(0);
                    return true;
                }
                break;
            default:
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && mHeaderView.getVisiableHeight() > 0) {
                    if (mHeaderView.getVisiableHeight() > threshold && mListViewListener != null) {
                        mPullRefreshing = true;
                        mHeaderView.setState(AbListViewHeader.STATE_REFRESHING);
                        mHeaderView.setVisiableHeight(threshold);
                        mListViewListener.onRefresh();
                    } else {
                        mHeaderView.setVisiableHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
                && getLastVisiblePosition() == getAdapter().getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
