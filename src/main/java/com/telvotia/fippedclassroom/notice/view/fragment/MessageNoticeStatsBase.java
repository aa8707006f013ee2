/*
 * Abstract base for paged lists of notice-check entries: it binds the pull list view, builds the
 * adapter over the shared list and tag, and calls the subclass's get() once the activity exists.
 * Pull-to-refresh sets start back to 0, and load-more moves start forward by 10 while start+end+1
 * is below total. The host activity must implement TotalCountListenr or attaching fails, and
 * noticeId comes from the "noticeId" argument. Subclasses supply the fetch, progress and
 * empty-view behavior through the four abstract methods, reading start and isLoadmore to decide
 * what to request and whether to append.
 */
package com.telvotia.fippedclassroom.notice.view.fragment;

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
import com.telvotia.fippedclassroom.notice.model.MessageNoticeCheckEntity;
import com.telvotia.fippedclassroom.notice.view.adapter.MessageNoticeCheckAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * PackageName : com.telvotia.fippedclassroom.notice.view.fragment
 */

public abstract class MessageNoticeStatsBase extends Fragment {

    private static final String TAG = "MessageNoticeStatsBase";

    @Bind(R.id.mListView)
    public AbPullListView mAbPullListView;

    public boolean isLoadmore;
    public int start = 0;
    /**
     * Used as the last offset of a page, so pages cover 10 entries (start to start+9).
     */
    public int end = 9;
    public int start_other = 0;
    public MessageNoticeCheckAdapter mAdapter;
    /**
     * Created eagerly and handed to the adapter, so subclasses must change this same instance
     * instead of assigning a new list.
     */
    public List<MessageNoticeCheckEntity> list = new ArrayList<>();
    public int tag = 0;
    public String noticeId;


    /**
     * Callback through which a page reports a count for a given tag to its host activity.
     */
    public interface TotalCountListenr{
        void onTotalCountListenr(String tag,int count);
    }
    public TotalCountListenr mTotalCountListenr;


    /**
     * Item count that onLoadMore compares against; it is never assigned in this class.
     */
    public int total;

    @Override
    public void onAttach(Activity mActivity) {
        super.onAttach(mActivity);
        try {
            // Fails at attach time with a descriptive ClassCastException when the host activity
            // does not implement the listener.
            mTotalCountListenr = (TotalCountListenr)mActivity;
        }catch (ClassCastException e){
            throw new ClassCastException(mActivity.toString()
                    + " must implement mTotalCountListenr");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.messagenoticecheckstats_listview,null);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments noticeId stays null.
            noticeId = getArguments().getString("noticeId");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen here, before onActivityCreated uses mAbPullListView.
        ButterKnife.bind(this,view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // tag is read when the adapter is created, so a subclass must set it before this point.
        mAdapter = new MessageNoticeCheckAdapter(getActivity(),list, tag);
        mAbPullListView.setAdapter(mAdapter);
        initListViewFresh();
        get();

    }

    private void initListViewFresh() {
        mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(
                getResources().getDrawable(
                        R.drawable.progress_circular
                )
        );
        mAbPullListView.getFooterView().setFooterProgressBarDrawable(
                getResources().getDrawable(
                        R.drawable.progress_circular
                )
        );
        mAbPullListView.setPullRefreshEnable(true);
        mAbPullListView.setPullLoadEnable(true);

        //设置监听器
        mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                isLoadmore = false;
                start = 0;
                get();
            }

            @Override
            public void onLoadMore() {
                // With end=9 and total=25: 0+10<25 moves start to 10, 10+10<25 moves it to 20, and
                // 20+10≥25 stops load-more.
                if ((start + end+1) < total) {
                    start = start + 10;
                    isLoadmore = true;
                    MessageNoticeStatsBase.this.get();
                } else {
                    mAbPullListView.stopLoadMore();
                }

            }
        });
    }

    /**
     * Fetches data for the current start and isLoadmore; it is called on first show, on refresh
     * and on load-more.
     */
    public abstract void get();
    public abstract void removeProgressDialog();
    public abstract void showEmpty();
    public abstract void showProgressDialog();
}
