/*
 * Shows one lesson's videos in a pull list with pull-to-refresh and load-more turned off, and
 * passes a tapped video's playback URL, name and id to the host Activity. The lesson id arrives as
 * the "LessionId" argument set by newInstance. Once the Activity exists, get posts the id to
 * lesson/detail.do, and the ProgressLayout goes from loading to content, to empty, or to an error
 * view whose tap repeats the request. The adapter is built over mVideoLists and copies each
 * response into it, which is why onItemClick can index that same list.
 */
package com.telvotia.fippedclassroom.videocourse.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.videocourse.model.VideoNewEntity;
import com.telvotia.fippedclassroom.videocourse.model.VideoPrepareResponse;
import com.telvotia.fippedclassroom.videocourse.view.adapter.VideoListAdapter;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.ArrayList;

/**
 * 课程的章节（视频）列表。点一个视频，交给宿主 Activity 播放：
 * onFragmentInteraction(播放地址, 视频名, 视频id)。
 */
public class VideoListItemFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String ARG_PARAM2 = "LessionId";
    private String courseId = "";
    private OnFragmentInteractionListener mListener;
    private AbPullListView mListView;
    private VideoListAdapter videoListadapter;
    private ArrayList<VideoNewEntity> mVideoLists = new ArrayList<VideoNewEntity>();
    private ProgressLayout progressLayout;

    public VideoListItemFragment() {
    }

    public static VideoListItemFragment newInstance(String courseId) {
        VideoListItemFragment fragment = new VideoListItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to come from newInstance, which stores the lesson id under
        // ARG_PARAM2.
        courseId = getArguments().getString(ARG_PARAM2);
        // Created once per fragment instance, so the adapter and mVideoLists are kept when
        // onCreateView builds a new view and reattaches the adapter.
        videoListadapter = new VideoListAdapter(getActivity(), mVideoLists);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videocourselist, null);
        mListView = (AbPullListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        mListView.setAdapter(videoListadapter);
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.setOnItemClickListener(this);
        progressLayout = (ProgressLayout) view.findViewById(R.id.progressLayout);
        return view;
    }

    /**
     * The request starts here because get needs getActivity for the cookie store and the HTTP
     * client, and its callbacks use progressLayout, which onCreateView has already set.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        get();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails as soon as the fragment is attached if the host lacks the callback interface,
            // with a message naming the Activity, instead of at the first tap.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so that later taps are ignored by the null check in onItemClick.
        mListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 第 0 行是下拉刷新的表头
        if (null != mListener && position >= 1 && position <= mVideoLists.size()) {
            // mVideoLists is the list the adapter fills in place, so index position-1 is the video
            // shown in that row.
            VideoNewEntity entity = mVideoLists.get(position - 1);
            mListener.onFragmentInteraction(entity.value1, entity.name, entity.id);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String url, String name, String videoId);
    }

    public void get() {
        // The lesson id is sent as a POST form field, and the stored login cookie, when there is
        // one, is sent as a Cookie header.
        String urlhttp = Constant.SERVER_ADDRESS + "lesson/detail.do?";
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(getActivity()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("lessonId", "" + courseId);
        AbHttpUtil.getInstance(getActivity()).post(urlhttp, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    VideoPrepareResponse mVideoPrepareResponse = JSON.parseObject(content, VideoPrepareResponse.class);
                    // Copies videoList into mVideoLists; a null videoList empties it, so the empty
                    // view is shown.
                    videoListadapter.refreshItem(mVideoPrepareResponse.videoList);
                    if (videoListadapter.getCount() == 0) {
                        progressLayout.showEmpty();
                    } else {
                        progressLayout.showContent();
                    }
                } catch (Exception e) {
                    // Any exception while parsing the JSON or updating the list shows the error
                    // view, and a tap there calls get again.
                    e.printStackTrace();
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
                // Shows the loading view as the request begins, so each retry goes back to loading
                // as well.
                progressLayout.showLoading();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // On a network or HTTP failure the list keeps its previous contents, and the error
                // view's tap starts a new request.
                progressLayout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        get();
                    }
                });
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
