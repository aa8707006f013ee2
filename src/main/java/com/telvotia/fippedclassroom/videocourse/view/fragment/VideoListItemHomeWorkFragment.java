/*
 * Shows the videos of one lesson and passes the tapped video to the host activity. The lesson id
 * comes from the fragment arguments, and the adapter is created in onCreate so that onCreateView
 * can attach it to the list. Each onResume calls get(), which posts the lesson id with the stored
 * cookie to lesson/detail.do. It then swaps the response's videoList into both mVideoLists and the
 * adapter. A tap sends that video's value1, type and id, plus the lesson id, to the activity,
 * which onAttach requires to implement OnFragmentInteractionListener.
 */
package com.telvotia.fippedclassroom.videocourse.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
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
 * Use the {@link VideoListItemHomeWorkFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class VideoListItemHomeWorkFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Same key as in the document fragment, read back in onCreate.
     */
    private static final String ARG_PARAM2 = "LessionId";
    String couserName;
    private static final String TAG = "VideoListItemFragment";
    private String courseId = "";
    private OnFragmentInteractionListener mListener;
    private AbPullListView mListView;
    private VideoListAdapter videoListadapter;
    /**
     * onItemClick reads rows from this field, so each response must replace it together with the
     * adapter's items to keep taps and rows in step.
     */
    ArrayList<VideoNewEntity> mVideoLists = new ArrayList<VideoNewEntity>();

    private ProgressLayout progressLayout;

    public VideoListItemHomeWorkFragment() {
        // Required empty public constructor
    }


    public static VideoListItemHomeWorkFragment newInstance(String param2) {
        VideoListItemHomeWorkFragment fragment = new VideoListItemHomeWorkFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseId = getArguments().getString(ARG_PARAM2);
        videoListadapter = new VideoListAdapter(getActivity(), mVideoLists);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videocourselist, null);

        mListView = (AbPullListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);

        mListView.setAdapter(videoListadapter);
        // With both pull actions off, the list changes only through get().
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.setOnItemClickListener(this);
        progressLayout = (ProgressLayout)view.findViewById(R.id.progressLayout);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Reloads the list on every resume, so coming back to the fragment always fetches fresh
        // data.
        super.onResume();
        get();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails at attach time, with a message
            // naming the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once detached, item taps are ignored because mListener is null.
        mListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != mListener) {
            // The adapter row is position - 1, so list position 1 maps to element 0 of
            // mVideoLists.
            mListener.onFragmentInteraction(mVideoLists.get(position-1).value1
                    , mVideoLists.get(position-1).type,mVideoLists.get(position-1).id,courseId);
        }
    }


    /**
     * Implemented by the host activity, which receives the video's address, type and id together
     * with the lesson id.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(String url,String type,String id,String courseId);
    }

    public void get() {
        String urlhttp = Constant.SERVER_ADDRESS+"lesson/detail.do?";
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(getActivity()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("lessonId", ""+courseId);

        AbHttpUtil.getInstance(getActivity()).post(urlhttp, params, new AbStringHttpResponseListener() {
            ProgressDialog pdDialog;
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    VideoPrepareResponse mVideoPrepareResponse = JSON.parseObject(content,VideoPrepareResponse.class);
                    // Replaces the list reference instead of copying into it, keeping mVideoLists
                    // and the adapter on the same data.
                    mVideoLists = mVideoPrepareResponse.videoList;
                    videoListadapter.refreshItem(mVideoLists);
                    // Chooses the empty or content view from the adapter's count after the
                    // refresh.
                    checkDataNotNull();
                }catch (Exception e)
                {
                    e.printStackTrace();
                    // A reply that cannot be parsed shows the error view, whose click simply
                    // repeats the request.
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
              progressLayout.showLoading();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                progressLayout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        get();
                    }
                });
            }

            // Nothing is stopped here, because the list's pull actions are disabled.
            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * Shows the empty view when there is no adapter or it has no rows, and the content view
     * otherwise.
     */
    private void checkDataNotNull()
    {
        if(videoListadapter == null || videoListadapter.getCount() == 0)
        {
            progressLayout.showEmpty();
        }else{
            progressLayout.showContent();
        }
    }
}
