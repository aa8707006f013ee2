/*
 * Shows a pull-to-refresh, paged list of lessons of type BACK_UP and builds a directory tree for
 * the same type. onAttach keeps the context, and onViewCreated finds the list and wires the back
 * and directory buttons. onActivityCreated creates the adapter and listeners, then starts two
 * independent POST requests: one for the first lesson page and one for the flat directory list.
 * currentPage, isLoadmore and total are shared between the pull listener and the request
 * callbacks. The directory result becomes treeNodes, which the directory button passes on to
 * DirActivity.
 */
package com.telvotia.fippedclassroom.videocourse.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.utils.Log;
import com.telvotia.fippedclassroom.videocourse.model.Dir;
import com.telvotia.fippedclassroom.videocourse.model.Lessons;
import com.telvotia.fippedclassroom.videocourse.model.LessonsResponse;
import com.telvotia.fippedclassroom.videocourse.model.TreeNode;
import com.telvotia.fippedclassroom.videocourse.view.activity.DirActivity;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoPreparePlayActivity;
import com.telvotia.fippedclassroom.videocourse.view.adapter.BackupVideoListNewAdapter;
import com.telvotia.fippedclassroom.videocourse.view.adapter.DirAapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BackUpVideoFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "BackUpVideoFragment";
    public static final String COURSE_TYPE_PARAM="coureType";
    /**
     * Intent extra key for the lesson id; BackupDirFragment writes the same literal "LessionId".
     */
    public static final String COURSE_ID_PARAM="LessionId";
    private Context mContext;
    private AbPullListView mListView;
    private BackupVideoListNewAdapter videoListadapter;
    /**
     * The 1-based page requested next. onLoadMore advances it, and a failed load-more moves it
     * back.
     */
    private int currentPage = 1;
    private int pageSize = 25;
    /**
     * Lesson count reported by the server in the last response, 0 until one arrives. onLoadMore
     * compares it with currentPage * pageSize.
     */
    private int total = 0;

    private List<Dir> classDirs = new ArrayList<>();
    /**
     * Tells getBackupCouserList whether the result is appended to the list or replaces it.
     */
    public boolean isLoadmore = false;
    private List<Dir> backupDirs = new ArrayList<>();;
    DirAapter dirAdapter;
    PushClassorSchoolAction mAction;
    /**
     * Top-level directory nodes, null until the directory request succeeds.
     */
    List<TreeNode> treeNodes;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the adapter, the intents and the directory request, which all run after attach.
        mContext = activity;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videolist, null);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (AbPullListView) getView().findViewById(R.id.mListView);

        mListView = (AbPullListView) getView().findViewById(R.id.mListView);
        getView().findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        getView().findViewById(R.id.bt_dir).setOnClickListener(this);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAction = new PushClassorSchoolAction(getActivity());
        mAction.initDirDialog("xx");
        videoListadapter = new BackupVideoListNewAdapter(mContext);
        mListView.setAdapter(videoListadapter);
        openListViewFresh();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull list puts a header at position 0, so rows start at 1 and position 1
                // maps to item 0. Positions beyond getCount, such as a footer, are ignored.
                if (position < 1 || position > videoListadapter.getCount()) {
                    return;
                }
                Lessons lessons = videoListadapter.getItem(position - 1);

                Intent startPlayVideo=new Intent(mContext, VideoPreparePlayActivity.class);
                startPlayVideo.putExtra(COURSE_ID_PARAM,lessons.id);
                startActivity(startPlayVideo);


            }
        });

        addListViewRRlistener();
        // The two requests run independently, and whichever finishes first stops both list
        // indicators.
        getBackUpCourseDir();
        getBackupCouserList();
    }
    private void addListViewRRlistener() {
        mListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and replaces the list.
                isLoadmore = false;
                currentPage = 1;
                getBackupCouserList();
            }
            @Override
            public void onLoadMore() {
                Log.d(TAG,"onLoadMore");
                isLoadmore = true;
                // Loads another page only while the pages shown so far cover fewer than total
                // rows. With pageSize 25 and total 60, page 1 (25) and page 2 (50) advance, and
                // page 3 (75) stops.
                if (currentPage * pageSize < total) {
                    currentPage += 1;
                    getBackupCouserList();
                } else {
                    // Nothing is left to fetch and no request will call onFinish, so the footer
                    // spinner is stopped here directly.
                    mListView.stopLoadMore();
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_dir:
                Intent intent =new Intent(getActivity(), DirActivity.class);
                // treeNodes is sent as it is, so it is null if the directory request has not yet
                // succeeded.
                intent.putExtra("treeNodes", (Serializable) treeNodes);
                intent.putExtra("video_type",2);
                startActivity(intent);
                break;
        }
    }
    public void openListViewFresh() {
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
    }
    public void closeListViewFresh() {
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
    }
    private void getBackupCouserList() {
        String url = Constant.SERVER_ADDRESS + "/lesson/load/list/json.do?";
        // The mode and page are copied at request time, so the callbacks act on the request they
        // belong to even if a pull changes the fields before the response arrives.
        final boolean loadMore = isLoadmore;
        final int page = currentPage;
        AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getString("cookie");
        // A stored session cookie, when present, is sent as the Cookie header.
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("type", "BACK_UP");
        params.put("currentPage", currentPage + "");
        params.put("pageSize", pageSize + "");
        AbHttpUtil.getInstance(getActivity()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // Parse errors are caught and printed, leaving the list as it was.
                    final LessonsResponse mLessonsResponse = JSON.parseObject(content, LessonsResponse.class);
                    if (mLessonsResponse != null) {
                        // total is updated on every successful page, so the load-more bound
                        // follows the server.
                        total=mLessonsResponse.total;
                        if (loadMore) {
                            videoListadapter.appendList(mLessonsResponse.lessons);
                        } else {
                            videoListadapter.reFreshItem(mLessonsResponse.lessons);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // Undoes the increment from onLoadMore so the same page is requested next time,
                // but only if no later pull has already changed currentPage. For example, page 3
                // fails while currentPage is still 3, so it goes back to 2.
                if (loadMore && currentPage == page) {
                    currentPage = page - 1;
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so both indicators stop whichever one started the
                // request.
                mListView.stopLoadMore();
                mListView.stopRefresh();
            }
        });
    }
    public  void getBackUpCourseDir(){
        String url = Constant.SERVER_ADDRESS + "/dir/find.do?";
        AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("type", "BACK_UP");
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(mContext);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // The response must parse as a JSON array of directory objects, and each one
                    // is converted to a Dir.
                    JSONArray array = JSONArray.parseArray(content);
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jobj = (JSONObject) array.get(i);
                        Dir dir = JSON.toJavaObject(jobj,Dir.class);
                        backupDirs.add(dir);
                    }
                    // Holds one TreeNode per directory, keyed by id; a repeated id keeps only the
                    // last node.
                    HashMap<String ,TreeNode> map = new HashMap<>();
                    for (Dir node : backupDirs) {
                        TreeNode treenode = new TreeNode(node);
                        map.put(node.id,treenode);
                    }
                    TreeNode root = TreeNode.root();
                    Iterator keys = map.keySet().iterator();
                    // Attaches each node to its parent. A non-empty parentId that names no
                    // directory in this response is not linked, and that directory is left out.
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        TreeNode treenode = map.get(key);
                        Dir value = (Dir)treenode.getValue();
                        String parentid = value.parentId;
                        if (!TextUtils.isEmpty(parentid) && map.containsKey(parentid)) {
                            TreeNode parenetnode=map.get(parentid);
                            parenetnode.addChild(treenode);
                            // Re-putting an existing key only replaces its value, so the keySet
                            // iteration is not disturbed.
                            map.put(parentid,parenetnode);
                        }
                    }
                    // In this second pass, every directory with an empty parentId goes under the
                    // root, carrying the children linked above. For example, A (no parent) and B
                    // (parentId A) give root, then A, then B.
                    Iterator keys2 = map.keySet().iterator();
                    while (keys2.hasNext()) {
                        String key = (String) keys2.next();
                        TreeNode treeNode = map.get(key);
                        Dir dir = (Dir) treeNode.getValue();
                        if (TextUtils.isEmpty(dir.parentId)){
                            root.addChild(treeNode);
                        }
                    }
                    // Only the root's direct children are kept, and deeper levels are reached
                    // through them.
                    treeNodes = root.getChildren();
                    dirAdapter.refreshItem(treeNodes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mListView.stopLoadMore();
                mListView.stopRefresh();
            }
        });
    }






}
