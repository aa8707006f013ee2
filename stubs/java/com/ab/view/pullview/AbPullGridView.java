// Stand-in for the AndBase library (com.ab), written from the app's calls.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.ab.view.listener.AbOnListViewListener;

/** A grid of its adapter's items with a refresh header above (pull refresh is not offered) and a load-more footer. */
public class AbPullGridView extends LinearLayout {

    private final AbListViewHeader mHeaderView;
    private final GridView mGridView;
    private final AbListViewFooter mFooterView;
    private AbOnListViewListener mListViewListener;
    private boolean mPullLoading;

    public AbPullGridView(Context context) {
        this(context, null);
    }

    public AbPullGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeaderView = new AbListViewHeader(context);
        mGridView = new GridView(context);
        mFooterView = new AbListViewFooter(context);
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && mGridView.getAdapter() != null
                        && mGridView.getLastVisiblePosition() == mGridView.getAdapter().getCount() - 1) {
                    startLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    public GridView getGridView() {
        return mGridView;
    }

    public void setAdapter(ListAdapter adapter) {
        mGridView.setAdapter(adapter);
    }

    public void setAbOnListViewListener(AbOnListViewListener listener) {
        mListViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mHeaderView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterView.setLoading(false);
    }

    private void startLoadMore() {
        if (!mPullLoading && mListViewListener != null) {
            mPullLoading = true;
            mFooterView.setLoading(true);
            mListViewListener.onLoadMore();
        }
    }
}
