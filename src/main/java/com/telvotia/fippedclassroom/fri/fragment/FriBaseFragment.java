/*
 * Base class for fragments that show a paged pull-to-refresh list loaded over HTTP. onCreateView
 * inflates the shared layout and finds the list, the progress panel, the empty label and the
 * network-error row. onActivityCreated then calls initData before initCtrl, so a subclass's
 * adapter exists before the first get() starts. Subclasses supply get(), which requests page
 * currentPage of size pageSize and is expected to set total. This class moves currentPage and
 * isLoadmore in response to pull-down and load-more gestures.
 */
package com.telvotia.fippedclassroom.fri.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.utils.CommonUtils;
import com.telvotia.fippedclassroom.utils.Log;

// 所有基类
public abstract class FriBaseFragment extends Fragment {
    public AbPullListView mAbPullListView;
    public LinearLayout ll_pb;
    public TextView tv_nocontent;
    public AbHttpUtil httpUtil;
    protected static final boolean D = false;
    public boolean isLoadmore = false;
    /**
     * TAG is static, so one value is shared by every subclass instance. Each onCreateView
     * overwrites it with that fragment's class name.
     */
    public static String TAG = null;
    public Activity mActivity = null;
    public View errorItem = null;

    /**
     * Paging state read by the subclasses' get(). Pages are 1-based, and total is the server's
     * item count, which stays 0 until a response sets it.
     */
    public int pageSize = 10;
    public int total = 0;
    public int currentPage = 1;


    @Override
    public void onResume() {
        super.onResume();
        // errorItem and mActivity are assigned in onCreateView, which runs before onResume.
        CommonUtils.initErrorNet(errorItem,mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        TAG = getClass().getSimpleName();
        Log.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.pull_list, null);
        mActivity = getActivity();
        mAbPullListView = (AbPullListView) view.findViewById(R.id.mListView);
        tv_nocontent = (TextView) view.findViewById(R.id.tv_nocontent);
        mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        mAbPullListView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        ll_pb = (LinearLayout)view.findViewById(R.id.ll_pb);
        errorItem = view.findViewById(R.id.rl_error_item);
        httpUtil = AbHttpUtil.getInstance(mActivity);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");
        initData();
        initCtrl();
    }
    public void initView(Activity activity, View view) {

    }

    /**
     * The listener is installed before the first load so gestures made while that load runs are
     * already handled.
     */
    public void initCtrl() {
        setListViewRLListener();
        loadData();

    }

    /**
     * Shows the progress panel before the request; the subclass hides it when the request ends.
     */
    public void loadData() {
        ll_pb.setVisibility(View.VISIBLE);
        get();
    }

    public abstract void get();
    public abstract void initData();
    public abstract void stopFresh();

    // 下拉刷新
    public void setListViewRLListener() {
        mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                // When offline, the error row is shown and stopFresh ends the indicator. Either
                // way the fragment returns to page 1 in replace mode and requests it.
                if (!CommonUtils.isNetWorkConnected(mActivity)) {
                    errorItem.setVisibility(View.VISIBLE);
                    stopFresh();
                }else
                    errorItem.setVisibility(View.GONE);
                isLoadmore = false;
                currentPage = 1;
                get();
            }

            @Override
            public void onLoadMore() {
                // An offline load-more returns before touching the paging state, so currentPage is
                // unchanged.
                if (!CommonUtils.isNetWorkConnected(mActivity)) {
                    errorItem.setVisibility(View.VISIBLE);
                    stopFresh();
                    mAbPullListView.stopLoadMore();
                    return;
                }else
                    errorItem.setVisibility(View.GONE);
                isLoadmore = true;
                // The page advances only while items remain beyond the pages loaded. With total 25
                // and pageSize 10, page 1 gives 10 < 25 and loads page 2. Page 2 gives 20 < 25 and
                // loads page 3. Page 3 gives 30, so the footer stops.
                if (currentPage * pageSize < total) {
                    currentPage++;
                    get();
                }else {
                    mAbPullListView.stopLoadMore();
                }
            }
        });
    }

    public AbPullListView getmAbPullListView() {
        return mAbPullListView;
    }

    public AbHttpUtil getHttpUtil() {
        return httpUtil;
    }

    public boolean isLoadmore() {
        return isLoadmore;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public int getCurrentPage() {
        return currentPage;
    }

}
