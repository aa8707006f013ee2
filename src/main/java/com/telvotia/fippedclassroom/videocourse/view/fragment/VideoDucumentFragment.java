/*
 * Shows the attachments of one lesson in a pull-up list and downloads the one the user taps. The
 * lesson id comes from the fragment arguments. get() posts it with the stored cookie to
 * lesson/detail.do and parses the reply as VideoPrepareResponse. Its coursewareList feeds the
 * adapter, and ProgressLayout switches between loading, empty, content and error. The paging
 * fields documents, total, pageSize, currentPage and isLoadmore are shared between the list
 * listener and the response callbacks. onViewCreated must look up the views before
 * onActivityCreated builds the adapter and makes the first request.
 */
package com.telvotia.fippedclassroom.videocourse.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbFileUtil;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.utils.DocumentReadUtils;
import com.telvotia.fippedclassroom.videocourse.model.DocumentEntity;
import com.telvotia.fippedclassroom.videocourse.model.VideoPrepareResponse;
import com.telvotia.fippedclassroom.videocourse.view.adapter.DocumentListAdapter;
import com.telvotia.fippedclassroom.view.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoDucumentFragment extends Fragment {

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM2_COURSEID = "LessionId";
    private static final String TAG = VideoDucumentFragment.class.getSimpleName();
    private String courseId = "";
      private DocumentListAdapter adapter;
    private AbPullListView mListView;

    private ProgressLayout progressLayout;
    /**
     * Set to true by onLoadMore and to false by onRefresh; while it is true, a successful response
     * does not replace the adapter's items.
     */
    private boolean isLoadmore = false;
    /**
     * Keeps the lesson id in the arguments Bundle, so the framework can restore it when it
     * recreates the fragment through the empty constructor.
     */
    public static VideoDucumentFragment newInstance( String param2) {
        VideoDucumentFragment fragment = new VideoDucumentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM2_COURSEID, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public VideoDucumentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment was not built through newInstance, getArguments() returns null and this
        // line throws.
        courseId = getArguments().getString(ARG_PARAM2_COURSEID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_ducoment_video, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (AbPullListView) (getView().findViewById(R.id.id_stickynavlayout_innerscrollview));
        progressLayout= (ProgressLayout)getView().findViewById(R.id.progressLayout);//加载动画
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
         // This empty list is the one the adapter first holds; later responses hand new lists to
         // the adapter instead of changing this one.
         documents = new ArrayList<DocumentEntity>();
         adapter = new DocumentListAdapter(getActivity(), documents);
        // Pull-to-refresh is off, so in practice onRefresh is not triggered by a pull gesture.
        mListView.setPullRefreshEnable(false);
        mListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                isLoadmore = false;
                currentPage = 1;
                get();
            }

            @Override
            public void onLoadMore() {
                isLoadmore = true;
                // A further page is asked for only while the rows already covered are fewer than
                // total. With total 30 and pageSize 25: page 1 gives 25 < 30, so page 2 is
                // fetched; on page 2, 50 < 30 fails and loading stops.
                if (currentPage * pageSize < total) {
                    currentPage++;
                    get();
                } else {
                    mListView.stopLoadMore();
                }
            }
        });
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 and the footer after the last row are skipped, and the adapter index
                // is position - 1, so row 1 maps to item 0.
                if(position!=0 && position<=adapter.getCount()){
                    DocumentEntity entity = (DocumentEntity) adapter.getItem(position - 1);
                    // value1 is preferred, and value is used only when value1 is null or empty.
                    String url=entity.value1;
                    if(TextUtils.isEmpty(url)){
                        url=entity.value;
                    }
                    // The suffix of the chosen address is passed on as the file type for the
                    // download.
                    String typesString = AbFileUtil.getSuffixFromNetUrl(url);
                    // An address containing "http" is used as is; otherwise it is appended to
                    // SERVER_ADDRESS.
                    if (url.contains("http")) {
                        DocumentReadUtils.downloadAttach(url,typesString,(AbActivity)getActivity(), AbHttpUtil.getInstance(getActivity()));
                    }else{
                        DocumentReadUtils.downloadAttach(Constant.SERVER_ADDRESS + url,typesString,(AbActivity)getActivity(), AbHttpUtil.getInstance(getActivity()));
                    }
                }
            }
        });
        get();
    }
    /**
     * Replaced by the list from each successful response, not appended to.
     */
    private List<DocumentEntity> documents;
    private int total = 0;
    private int pageSize = 25;
    private int currentPage = 1;
    /**
     * Builds a fresh POST each time, so refresh, load-more and retry all send the same lessonId
     * and the current cookie.
     */
    public void get() {
        String urlhttp =Constant. SERVER_ADDRESS+"lesson/detail.do?";
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(getActivity()).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie",cookie);
        }
        // Concatenating with "" turns a null courseId into the text "null" instead of failing.
        params.put("lessonId", ""+courseId);
        AbHttpUtil.getInstance(getActivity()).post(urlhttp, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    VideoPrepareResponse mVideoPrepareResponse = JSON.parseObject(content,VideoPrepareResponse.class);
                    // Points documents at the response's list, or at a new empty list when the
                    // field is absent.
                    documents = mVideoPrepareResponse.coursewareList;
                    if (documents == null) {
                        documents = new ArrayList<DocumentEntity>();
                    }
                    if(documents.size() == 0){
                        progressLayout.showEmpty("抱歉，老师还没有提交附件");
                    }else {
                        progressLayout.showContent();
                    }
                    // total is recorded only from a first-page response, so the load-more check in
                    // onLoadMore compares against that count.
                    if (currentPage == 1) {
                        total = documents.size();
                    }

                    if(documents != null) {
                        // Only responses that are not load-more requests refresh the adapter.
                        if (isLoadmore == false) {
                            adapter.refreshItem(documents);
                        }
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                    // A reply that cannot be parsed shows the error view; its retry goes back to
                    // page 1.
                    progressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentPage = 1;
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
                        currentPage = 1;
                        get();
                    }
                });
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the list's load and refresh indicators
                // never stay spinning.
                mListView.stopLoadMore();
                mListView.stopRefresh();
            }
        });
    }

}
