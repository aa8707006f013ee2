/*
 * Shows a pull-to-refresh, pageable list of lessons of type UNION_RESOURCE, and lets the user tap
 * one to open playback. Users whose role is not student or parent can also long-press a lesson to
 * hand its id to a PushBackupAction dialog. onActivityCreated wires the list and starts two
 * independent requests. getUnitDir builds the directory tree kept in treeNodes, which bt_dir
 * passes to the directory screen. getVideoList fills the adapter. The paging fields (currentPage,
 * pageSize, total, isLoadmore) are shared: the list listener sets them before a request, and the
 * callbacks read a snapshot of them or roll currentPage back.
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

public class UnitVideoFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    private AbPullListView mListView;
    private BackupVideoListNewAdapter videoListadapter;

    private  ProgressBar pb;
    /**
     * Page index sent as "page", starting at 0. It is reset to 0 on refresh, advanced by load
     * more, and stepped back by one when a load-more request fails.
     */
    private int currentPage = 0;
    private int pageSize = 25;
    /**
     * Item count from the last parsed list response. It is 0 until a response arrives, so load
     * more stops without sending a request.
     */
    private int total = 0;
    private TextView tv_nodata;





    private boolean isFirstLoad = true;
    /**
     * True while the latest request is a load more (append) rather than a refresh (replace);
     * getVideoList copies it at send time.
     */
    public boolean isLoadmore = false;

    /**
     * Every Dir parsed by getUnitDir; entries are only ever added, never cleared.
     */
    private List<Dir> unitDirs = new ArrayList<>();
    /**
     * Top-level directory nodes built by getUnitDir. It is null until that request succeeds and is
     * passed as-is to DirActivity.
     */
    List<TreeNode> treeNodes;


    private static final String TAG = "UnitVideoFragment";

    /**
     * Created in onActivityCreated; the long-press handler writes lessionId into it before showing
     * its dialog.
     */
    PushBackupAction mPushAction;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The Activity is kept as the Context for the adapter, the playback intent and
        // getUnitDir's HTTP helper.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videolist,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (AbPullListView) getView().findViewById(R.id.mListView);
        pb = (ProgressBar) getView().findViewById(R.id.pb);
        tv_nodata = (TextView) getView().findViewById(R.id.tv_nodata);

        // The back control finishes the whole host activity, not just this fragment.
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
        // The push action is created before the long-press listener that uses it is registered.
        mPushAction = new PushBackupAction(getActivity());
        mPushAction.fetchBackupDir();
        mPushAction.initDirDialog();


        videoListadapter = new BackupVideoListNewAdapter(mContext);
        openListViewFresh();
        mListView.setAdapter(videoListadapter);

        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty list shows a toast instead of opening playback.
                if(videoListadapter.getCount() == 0){
                    Toast.makeText(getActivity(),"该课程没有视频",Toast.LENGTH_SHORT).show();
                }else{
                    // List positions run one ahead of adapter indexes because position 0 is not a
                    // lesson row. For example, the first lesson arrives as position 1 and maps to
                    // getItem(0); positions outside 1..getCount() are ignored.
                    if (position < 1 || position > videoListadapter.getCount()) return;
                    Lessons lessons = videoListadapter.getItem(position-1);
                    Intent startPlayVideo = new Intent(mContext, VideoPreparePlayActivity.class);
                    startPlayVideo.putExtra("LessionId",lessons.id);
                    startActivity(startPlayVideo);
                }
            }
        });

        // The long-press listener is registered only for roles that are not student or parent; for
        // those roles a long press does nothing.
        if(!UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())) {
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same one-position offset as the tap handler; returning false for
                    // out-of-range rows leaves the long press unconsumed.
                    if (position < 1 || position > videoListadapter.getCount()) return false;
                    Lessons item = videoListadapter.getItem(position-1);
                    mPushAction.lessionId = item.id;
                    mPushAction.showDialog();
                    return true;
                }
            });
        }
        addListViewRRlistener();
        getUnitDir();
        addListViewRRlistener();
        // The spinner is shown only for this first load, but getVideoList's onFinish hides it
        // after every request.
        pb.setVisibility(View.VISIBLE);
        getVideoList();
    }

    /**
     * Pull-down resets to page 0 and replaces the list; pull-up advances one page and appends.
     */
    private void addListViewRRlistener() {
        mListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                isLoadmore = false;
                currentPage = 0;
                getVideoList();
            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore");
                isLoadmore = true;
                // Another page is requested only while currentPage * pageSize is below the
                // reported total. While total is still 0, nothing is requested and the footer is
                // just stopped.
                if (currentPage * pageSize < total){
                    currentPage++;
                    getVideoList();
                }else{
                    mListView.stopLoadMore();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_dir:
                Intent intent = new Intent(getActivity(), DirActivity.class);
                // treeNodes is the list returned by root.getChildren(), cast to Serializable for
                // the extra; it is null until getUnitDir has succeeded.
                intent.putExtra("treeNodes", (Serializable) treeNodes);
                intent.putExtra("video_type",4);
                startActivity(intent);
            break;
        }
    }

    /**
     * Turns both pull gestures on; closeListViewFresh turns both off.
     */
    public void openListViewFresh() {
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
    }

    public void closeListViewFresh() {
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
    }

    private void getVideoList() {
        String url = Constant.SERVER_ADDRESS + "/lesson/load/list/json.do";
        // Mode and page are captured now because the callbacks run later, when a pull or another
        // load may have changed the fields.
        final boolean loadMore = isLoadmore;
        final int page = currentPage;
        AbRequestParams params = new AbRequestParams();
        // Sent as strings; for example, the third page asks for page=2 and pageSize=25.
        params.put("page", ""+currentPage);
        params.put("pageSize", ""+pageSize);
        params.put("type", "UNION_RESOURCE");
        // The stored session cookie is attached when present; without it the request carries no
        // Cookie header.
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(getActivity()).post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    final LessonsResponse mLessonsResponse = JSON.parseObject(content,LessonsResponse.class);
                    // A null parse result leaves both the list and total untouched.
                    if(mLessonsResponse!=null){
                        // total is refreshed from every parsed response, so onLoadMore compares
                        // against the latest count.
                        total = mLessonsResponse.total;
                        // The same callback serves refresh and load more; isLoadmore as it was
                        // when the request went out picks append or replace.
                        if(loadMore){
                            videoListadapter.appendList(mLessonsResponse.lessons);
                        }else{
                            videoListadapter.reFreshItem(mLessonsResponse.lessons);
                        }
                    }
                } catch (Exception e) {
                    // A failed load more undoes its page step so the next pull asks for the same
                    // page again: if page 2 fails, currentPage becomes 1, and the next pull
                    // requests 2. The equality check skips the rollback if a refresh has reset
                    // currentPage in the meantime.
                    if (loadMore && currentPage == page) currentPage = page - 1;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                super.onFailure(statusCode, content, error);
                // Network failures get the same rollback as parse errors.
                if (loadMore && currentPage == page) currentPage = page - 1;
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and failure alike: it updates the empty view from the
                // adapter's count, then stops both pull indicators and the first-load spinner.
                checkNoData();
                mListView.stopLoadMore();
                mListView.stopRefresh();
                pb.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The no-data text shows only when the adapter exists and holds zero items.
     */
    private void checkNoData() {
        if (videoListadapter != null && videoListadapter.getCount() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
        } else {
            tv_nodata.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches all UNION_RESOURCE directories as a flat JSON array and links them into a tree by id
     * and parentId. Only the success path changes state.
     */
    public void getUnitDir() {
        String url = Constant.SERVER_ADDRESS + "/dir/find.do";
        AbRequestParams params = new AbRequestParams();
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("type", "UNION_RESOURCE");
        AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                try {
                    // Each array element must be a JSON object; anything else throws, abandons the
                    // rest of the parse and prints the error.
                    JSONArray array = JSONArray.parseArray(content);
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jobj = (JSONObject) array.get(i);
                        Dir dir = JSON.toJavaObject(jobj, Dir.class);
                        unitDirs.add(dir);
                    }



                    // Nodes are indexed by id; a later Dir with a duplicate id replaces the
                    // earlier one's node.
                    HashMap<String, TreeNode> map = new HashMap<>();
                    for (Dir node : unitDirs) {
                        TreeNode treenode = new TreeNode(node);
                        map.put(node.id, treenode);
                    }
                    TreeNode root = TreeNode.root();

                    // Attach each directory to its parent, then hang the top-level ones under the root
                    for(String key : map.keySet()){
                        TreeNode treenode = map.get(key);
                        Dir value = (Dir) treenode.getValue();
                        String parentid = value.parentId;
                        if (!TextUtils.isEmpty(parentid) && map.containsKey(parentid)) {
                            // A dir whose parentId has no matching dir is not linked and is left
                            // out of the tree.
                            TreeNode parenetnode = map.get(parentid);
                            parenetnode.addChild(treenode);
                            map.put(parentid, parenetnode);

                        }
                    }
                    // This second pass runs after all links are made, and every dir with an empty
                    // parentId becomes a top-level node. Both passes follow HashMap order, so
                    // siblings do not keep the server's order.
                    for(String key :map.keySet()){
                        TreeNode treeNode = map.get(key);
                        Dir dir = (Dir) treeNode.getValue();
                        if (TextUtils.isEmpty(dir.parentId)) {
                            root.addChild(treeNode);
                        }

                    }
                    // Only the root's children are kept; the root node itself is not passed on.
                    treeNodes = root.getChildren();

                } catch (Exception e) {
                    // A parse error is only printed; treeNodes keeps its previous value.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                super.onFailure(statusCode, content, error);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

}
