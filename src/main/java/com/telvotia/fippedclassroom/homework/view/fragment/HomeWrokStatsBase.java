/*
 * Base for fragments showing a pull-to-refresh list of homework check entries for one homework id;
 * subclasses supply get() and the loading and empty hooks. onAttach requires the host activity to
 * implement TotalCountListenr, onViewCreated binds the list through ButterKnife, and
 * onActivityCreated attaches the adapter, wires paging and calls get() once. The refresh and
 * load-more callbacks only change start and isLoadmore before calling get(), so a subclass reads
 * those fields to build each request and to choose between appending and replacing.
 */
package com.telvotia.fippedclassroom.homework.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.view.adapter.StudyHomeWorkCheckAdapter;
import com.telvotia.fippedclassroom.model.StudyHomeWorkCheckEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class HomeWrokStatsBase extends Fragment {
    @Bind(R.id.mListView)
    public AbPullListView mAbPullListView;
    public int total;//总人数
    public String homeworkId;//作业id
    public StudyHomeWorkCheckAdapter mAdapter;
    /**
     * Moves in steps of 10 on load-more and returns to 0 on refresh.
     */
    public int start = 0;//从多少条开始,第几页
    /**
     * Never changes, so start+end+1 is one past the last index of the current 10-row page.
     */
    public int end = 9;//终止条数
    public int start_other = 0;//从多少条开始,第几页
    public boolean isLoadmore;//是否是加载更多
    public List<StudyHomeWorkCheckEntity> list = new ArrayList<StudyHomeWorkCheckEntity>();
    private static final String TAG = "HomeWrokStatsBase";
    /**
     * Passed to the adapter in onActivityCreated, so a subclass must set it before then for it to
     * apply.
     */
    public int tag = 0;


    public interface TotalCountListenr {
        void onTotalCountListenr(String num, int count);
    }

    public TotalCountListenr mTotalCountListenr;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here with a message naming the
            // activity.
            mTotalCountListenr = (TotalCountListenr) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement mTotalCountListenr");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homeworkcheckstats_listview, null);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            homeworkId = getArguments().getString("homeWorkid");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built over the shared list field with the value tag has at this moment.
        mAdapter = new StudyHomeWorkCheckAdapter(getActivity(), list, tag);
        mAbPullListView.setAdapter(mAdapter);
        initListViewFresh();//上拉刷新
        get();
    }

    private void initListViewFresh() {
        //设置进度条的样式
        mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullListView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        //设置是否可以下拉刷新
        mAbPullListView.setPullRefreshEnable(true);
        //设置是否可以上拉刷新
        mAbPullListView.setPullLoadEnable(true);

        // 设置下拉刷新和上拉加载监听
        mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                isLoadmore = false;
                start = 0;
                get();//取最新的
            }

            @Override
            public void onLoadMore() {
                // Loads another page only while rows so far are fewer than total. With total 25:
                // start 0 gives 10<25, so start becomes 10; 20<25 gives start 20; 30<25 is false,
                // so loading stops.
                if (start + end + 1 < total) {
                    start = start + 10;
                    isLoadmore = true;
                    get();
                } else {
                    mAbPullListView.stopLoadMore();
                }
            }
        });
    }


    public abstract void removeProgressDialog();

    /**
     * 没有数据的显示
     */
    public abstract void showEmpty();

    public abstract void get();

    /**
     * 显示等待框图
     */
    public abstract void showProgressDialog();

}
