/*
 * Shows a paged list of school resource lessons with pull-to-refresh and load-more. A tap opens
 * the player, and for roles other than student or parent a long press opens a push dialog.
 * onActivityCreated wires up the list and starts two separate requests: getSchoolDir builds the
 * directory tree that the dir button passes to DirActivity, and getVideoList fetches one page into
 * the adapter. currentPage, total and isLoadmore are shared by the list listener and getVideoList.
 * A refresh goes back to page 0 and replaces the rows, and a load-more moves to the next page and
 * appends its rows.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.utils.Log;
import com.telvotia.fippedclassroom.videocourse.model.Dir;
import com.telvotia.fippedclassroom.videocourse.model.Lessons;
import com.telvotia.fippedclassroom.videocourse.model.LessonsResponse;
import com.telvotia.fippedclassroom.videocourse.model.TreeNode;
import com.telvotia.fippedclassroom.videocourse.view.activity.DirActivity;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoPreparePlayActivity;
import com.telvotia.fippedclassroom.videocourse.view.adapter.BackupVideoListNewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SchoolVideoFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "SchoolVideoFragment";
    /**
     * Set in onAttach and used for the adapter, the player Intent and the dir request.
     */
    private Context mContext;
    private AbPullListView mListView;
    private BackupVideoListNewAdapter videoListadapter;
    private ProgressBar pb;

    /**
     * The zero-based page sent to the server. It moves back by one when a load-more request fails.
     */
    private int currentPage = 0;
    private int pageSize = 25;
    /**
     * The lesson count from the last successful response. It stays 0 until then, so a load-more
     * before the first page arrives only stops the indicator.
     */
    private int total = 0;

    private boolean isFirstLoad = true;
    /**
     * Picks how the next response is applied: appended when true, replacing the rows when false.
     * The first fetch runs with false.
     */
    public boolean isLoadmore = false;
    private TextView tv_nodata;
    private List<Dir> schoolDirs = new ArrayList<Dir>();
    /**
     * The top-level dir nodes built by getSchoolDir. This stays null until that request succeeds.
     */
    List<TreeNode> treeNodes;
    PushBackupAction mPushAction;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videolist, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pb = (ProgressBar) getView().findViewById(R.id.pb);
        mListView = (AbPullListView) getView().findViewById(R.id.mListView);
        tv_nodata = (TextView)getView().findViewById(R.id.tv_nodata);
        // The back button finishes the host activity, and the dir button goes through this
        // fragment's onClick.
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
        // The push helper is prepared once here, so each long press only has to set lessionId and
        // show its dialog.
        mPushAction = new PushBackupAction(getActivity());
        mPushAction.fetchBackupDir();
        mPushAction.initDirDialog();

        // The adapter has to exist before the listeners below, because they read its count and
        // items.
        videoListadapter = new BackupVideoListNewAdapter(mContext);
        openListViewFresh();
        mListView.setAdapter(videoListadapter);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //这里是上面有个header,所以点击的时候position需要减1,才能对应正确的数据
                if (videoListadapter.getCount() == 0){
                    Toast.makeText(getActivity(), "该课程没有视频", Toast.LENGTH_SHORT).show();
                }else if (position - 1 >= 0 && position - 1 < videoListadapter.getCount()){
                    Lessons lessons = videoListadapter.getItem(position-1);
                    Intent startPlayVideo = new Intent(mContext, VideoPreparePlayActivity.class);
                    startPlayVideo.putExtra("LessionId", lessons.id);
                    startActivity(startPlayVideo);
                }

            }
        });
        // Only roles other than student or parent get a long-press listener. For the rest, a long
        // press does nothing here.
        if (!UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())) {
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // For the header or a position outside the rows, returning false leaves the
                    // event unconsumed.
                    if (position - 1 < 0 || position - 1 >= videoListadapter.getCount()) {
                        return false;
                    }
                    Lessons item = videoListadapter.getItem(position - 1);
                    mPushAction.lessionId = item.id;
                    mPushAction.showDialog();
                    return true;
                }
            });
        }
        addListViewRRlistener();

        // The dir tree request and the first page request are separate, and each finishes in its
        // own callback.
        getSchoolDir();
        addListViewRRlistener();
        // The spinner is shown for the first load. getVideoList's onFinish hides it, and that also
        // runs after later refreshes.
        pb.setVisibility(View.VISIBLE);
        getVideoList();
    }



    /**
     * Called from every list request's onFinish, whether it succeeded or failed, so the empty
     * message always matches the adapter after each fetch.
     */
    private void checkNoData() {
        if (videoListadapter != null && videoListadapter.getCount() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
        } else {
            tv_nodata.setVisibility(View.GONE);
        }
    }



    private void addListViewRRlistener() {
        mListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 0 in replace mode, whatever page was loaded
                // before.
                isLoadmore = false;
                currentPage = 0;
                getVideoList();
            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore");
                isLoadmore = true;
                //当前的数量小于数据库中数据的数量,继续加载
                if (currentPage * pageSize < total) {
                    currentPage++;
                    getVideoList();
                } else {
                    // With nothing left to fetch, only the load-more indicator is stopped, and no
                    // request is sent.
                    mListView.stopLoadMore();
                }

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_dir:
                Intent intent = new Intent(getActivity(), DirActivity.class);
                // If getSchoolDir has not succeeded yet, treeNodes is still null and null is
                // passed as the extra.
                intent.putExtra("treeNodes", (Serializable) treeNodes);
                intent.putExtra("video_type", 3);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    //开启listView刷新加载的功能
    public void openListViewFresh() {
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
    }

    //关闭listView刷新加载的功能
    public void closeListViewFresh() {
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
    }


    private void getVideoList() {
        String url = Constant.SERVER_ADDRESS + "/lesson/load/list/json.do";
        // The mode and page are captured when the request is sent. The callbacks use these copies
        // rather than the fields, which a later refresh or load-more may already have changed.
        final boolean loadMore = isLoadmore;
        final int page = currentPage;
        AbRequestParams params = new AbRequestParams();
        params.put("page", "" + currentPage);
        params.put("pageSize", "" + pageSize);
        params.put("type", "SCHOOL_RESOURCE");
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(getActivity()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // A body that fails to parse leaves total and the rows unchanged, and a null
                    // parse result skips the update as well.
                    LessonsResponse mLessonsResponse = JSON.parseObject(content,LessonsResponse.class);
                    if (mLessonsResponse != null) {
                        // The stored total drives the next onLoadMore check.
                        total = mLessonsResponse.total;
                        if (loadMore){
                            videoListadapter.appendList(mLessonsResponse.lessons);
                        }else {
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
                // Rollback applies only if no other request moved the page meanwhile. For example,
                // a failed load of page 2 sets currentPage back to 1, and the next load-more asks
                // for page 2 again.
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
                // Runs after both success and failure. It updates the empty message, stops both
                // pull indicators and hides the spinner.
                checkNoData();
                mListView.stopLoadMore();
                mListView.stopRefresh();
                pb.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Fetches SCHOOL_RESOURCE dirs and turns the flat list into a tree stored in treeNodes.
     * Nothing is shown here; the tree is used when the dir button is pressed.
     */
    public void  getSchoolDir(){
        String url = Constant.SERVER_ADDRESS+"/dir/find.do";
        AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie!=null){
            params.putHeader("Cookie", cookie);
        }
        params.put("type", "SCHOOL_RESOURCE");
        AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONArray array = JSONArray.parseArray(content);
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jobj = (JSONObject) array.get(i);
                        Dir dir = JSON.toJavaObject(jobj, Dir.class);
                        // schoolDirs is appended to and never cleared, so a second call also keeps
                        // the earlier dirs. Entries with the same id collapse to one node in the
                        // map below.
                        schoolDirs.add(dir);
                    }
                    HashMap<String,TreeNode> map = new HashMap<String, TreeNode>();
                    for (Dir node:schoolDirs) {
                        TreeNode treenode = new TreeNode(node);
                        map.put(node.id,treenode);
                    }
                    TreeNode root = TreeNode.root();
                    for (String key : map.keySet()) {
                        TreeNode  treenode = map.get(key);
                        Dir value = (Dir) treenode.getValue();
                        String parentid =value.parentId;
                        // A non-empty parentId that names no dir in the response is not attached
                        // here; such a dir is treated as top-level below.
                        if (!TextUtils.isEmpty(parentid) && map.containsKey(parentid)){
                            TreeNode parenetnode = map.get(parentid);
                            parenetnode.addChild(treenode);
                            map.put(parentid,parenetnode);
                        }
                    }
                    for (String key : map.keySet()) {
                        TreeNode treeNode = map.get(key);
                        Dir dir = (Dir) treeNode.getValue();
                        // Dirs without a parent, or whose parent is missing, become top-level;
                        // their order follows HashMap iteration.
                        if (TextUtils.isEmpty(dir.parentId) || !map.containsKey(dir.parentId)){
                            root.addChild(treeNode);
                        }
                    }
                    // The root's children become the list that onClick passes to DirActivity.
                    treeNodes =root.getChildren();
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
            }
        });

    }




}
