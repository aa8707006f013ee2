/*
 * Lists the comments for one lesson, whose id arrives in the fragment arguments, in a pull list
 * that grows five rows at a time. get() posts a skip/limit request. Its callbacks clear or append
 * the shared discusses list, then switch the ProgressLayout between loading, empty, content and
 * error-with-retry. The fragment listens on the UI bus while its view exists, and a DiscussEvent
 * reloads from the first comment.
 */
package com.telvotia.fippedclassroom.videocourse.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.homework.model.DiscussEvent;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.videocourse.model.CommentVideoEntity;
import com.telvotia.fippedclassroom.videocourse.model.CommentVideoEntityResponse;
import com.telvotia.fippedclassroom.videocourse.view.adapter.DiscussListAdapter;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class VideoDiscussFragment extends Fragment{
    private static final String ARG_PARAM2_COURSEID = "LessionId";
    /**
     * Set from the arguments in onCreate, which expects them to be present, so the fragment is
     * made through newInstance.
     */
    private String courseId = "";
    private static final String TAG = VideoDiscussFragment.class.getSimpleName();
    private AbPullListView mListView;
    private List<CommentVideoEntity> discusses;
    private DiscussListAdapter adapter;
    private ProgressLayout progressLayout;
    private boolean isLoadmore = false;
    /**
     * Starts large so the first load more is not blocked before any response; each successful
     * parse replaces it with the server's total.
     */
    private int total = 999;
    private int pageSize = 5;
    /**
     * Holds a row offset sent as "skip", not a page number; it moves in steps of 5.
     */
    private int currentPage = 0;
    public VideoDiscussFragment() {
    }

    /**
     * Stores the lesson id under the "LessionId" argument key that onCreate reads back.
     */
    public static VideoDiscussFragment newInstance(String param2) {
        VideoDiscussFragment fragment = new VideoDiscussFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2_COURSEID, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseId = getArguments().getString(ARG_PARAM2_COURSEID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_discuss,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressLayout = (ProgressLayout) getView().findViewById(R.id.progressLayout);
        mListView = (AbPullListView) getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Registered here and unregistered in onDestroyView, so DiscussEvents reach reFreshList
        // only while the list view exists.
        BusProvider.getUIBusInstance().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getUIBusInstance().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        discusses = new ArrayList<>();
        adapter = new DiscussListAdapter(getActivity(),discusses);
        // Pull-down is disabled, so the user cannot trigger this onRefresh by pulling; reFreshList
        // performs the same reset on a bus event.
        mListView.setPullRefreshEnable(false);
        mListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                isLoadmore = false;
                currentPage = 0;
                pageSize = 5;
                get();
            }

            @Override
            public void onLoadMore() {
                isLoadmore = true;
                // Advances the offset by one page while the next page would still start before
                // total. For example, with total 12: skip 0→5 (5<12), then 5→10 (10<12), then
                // 15<12 fails and loading stops, so rows 0–4, 5–9 and 10–11 are fetched.
                if (currentPage+ pageSize < total){
                    currentPage = currentPage+5;
                    get();
                }else{
                    mListView.stopLoadMore();
                }
            }
        });
        mListView.setAdapter(adapter);
        get();
    }

    /**
     * Called by the bus on a DiscussEvent; it reloads from offset 0 and replaces the list.
     */
    @Subscribe
    public void reFreshList(DiscussEvent event){
        currentPage = 0;
        isLoadmore = false;
        get();
    }

    public void get()
    {
        String urlhttp= Constant.SERVER_ADDRESS+"/lesson/comment/list.do";
        final com.ab.http.AbRequestParams params = new AbRequestParams();
        // A new preferences helper is made on each call to read the stored cookie.
        String cookie=new DBSharedPreferences(getActivity()).getString("cookie");
        if(cookie!=null){
            params.putHeader("Cookie", cookie);
        }
        params.put("lessonId", ""+courseId);
        params.put("skip",""+currentPage);
        params.put("limit","" + pageSize);
        AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(getActivity());
        abHttpUtil.post(urlhttp,params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // isLoadmore is read when the response arrives. A refresh clears the list before
                // parsing, so a parse failure leaves the list empty.
                if (!isLoadmore){
                    discusses.clear();
                }
                try {
                    CommentVideoEntityResponse commentVideoEntityResponse = JSON.parseObject(content, CommentVideoEntityResponse.class);
                    // A response without rows throws in the loop below and is handled as an error.
                    total = commentVideoEntityResponse.total;
                    for(CommentVideoEntity mCommentVideoEntity : commentVideoEntityResponse.rows){
                        discusses.add(mCommentVideoEntity);
                    }
                    // The empty view depends on the whole accumulated list, not just this page.
                    if(discusses.size() == 0){
                        progressLayout.showEmpty("抱歉，还没有同学发表评论哦");
                    }else{
                        progressLayout.showContent();
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    // Retry calls get() again with the current offset and mode.
                    progressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            get();
                        }
                    });
                }

            }
            @Override
            public void onStart() {
                super.onStart();
                // Every request, including load more, swaps in the loading view.
                progressLayout.showLoading();
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // Network failures show the same retrying error view and leave the list as it was.
                progressLayout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        get();
                    }
                });
            }
            @Override
            public void onFinish() {
                // Both pull indicators are stopped whatever the outcome.
                mListView.stopLoadMore();
                mListView.stopRefresh();
            }

        });
    }
}
