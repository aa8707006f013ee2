/*
 * Shows a paged list of the class's video lessons and a popup tree of class directories that
 * narrows the list to one directory's lessons. getClassDir fetches a flat directory list and links
 * it into a TreeNode tree by parentId, and the popup adapter shows the root's children. Choosing a
 * directory stores dirId, sets isFirstLoad to false, turns off pull gestures and loads that
 * directory through getUnderDir; popup row 0 goes back to the paged class list loaded by
 * getVideoList. The fields isFirstLoad, currentPage and isLoadmore are shared by onResume, the
 * pull listener and the popup, and decide which request runs and whether results replace or extend
 * the adapter's items.
 */
package com.telvotia.fippedclassroom.videocourse.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.telvotia.fippedclassroom.videocourse.view.adapter.BackupVideoListAdapter;
import com.telvotia.fippedclassroom.videocourse.view.adapter.DirAapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ClassVideoFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "ClassVideoFragment";

    /**
     * Intent extra keys read by DirActivity; EXTRA_TYPE carries 1 for class lessons.
     */
    public static final String EXTRA_TYPE = "video_type";
    public static final String EXTRA_DATA = "treeNodes";
    /**
     * Created in initDirPopupWindow, which must run before any directory click or directory
     * response touches it.
     */
    PopupWindow dirPopWindow;
    ListView dirListView;
    DirAapter dirAdapter;
    private RelativeLayout rl_dir;
    private TextView tv_dirname;
    private AbPullListView mListView;
    private BackupVideoListAdapter videoListadapter;
    /**
     * Zero-based page index sent as the "page" parameter; refresh resets it, load more adds one,
     * and a failed load more steps it back.
     */
    private int currentPage = 0;
    private int pageSize = 25;
    private int total = 0;
    /**
     * Starts as the adapter's backing list; getVideoList later points this field at each
     * response's list, and getUnderDir clears and refills whichever list it then refers to.
     */
    private List<Lessons> lessondir = new ArrayList<Lessons>();
    /**
     * True while the whole class list is shown; false while a directory chosen in the popup is
     * shown.
     */
    private boolean isFirstLoad = true;
    /**
     * When true, the next getVideoList result is appended to the adapter instead of replacing its
     * items.
     */
    public boolean isLoadmore = false;
    private Context mContext;
    //班级目录数据
    List<TreeNode> treeNodes;
    //当前选中的目录Id
    String dirId = "";
    /**
     * Flat directory list from the latest getClassDir response, cleared on each successful
     * response before refilling.
     */
    private List<Dir> classDirs = new ArrayList<Dir>();

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        // Kept for building adapters, inflating the popup and creating intents.
        mContext = act;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videolist, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are found through getView(), which at this point returns the view passed in.
        mListView = (AbPullListView) getView().findViewById(R.id.mListView);
        rl_dir = (RelativeLayout) getView().findViewById(R.id.rl_dir);
        tv_dirname = (TextView) getView().findViewById(R.id.tv_dirname);
        tv_dirname.setText("班级目录: /.");

        // The back control closes the hosting activity, not just this fragment.
        getView().findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Handled by onClick below, which opens DirActivity with the current directory level.
        getView().findViewById(R.id.bt_dir).setOnClickListener(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Creates treeNodes and dirAdapter, which the click listeners and getClassDir below depend
        // on.
        initDirPopupWindow();
        videoListadapter = new BackupVideoListAdapter(mContext, lessondir);
        openListViewFresh();
        mListView.setAdapter(videoListadapter);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        //设置监听
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (videoListadapter.getCount() == 0) {
                    Toast.makeText(getActivity(), "该课程没有视频", Toast.LENGTH_SHORT).show();
                } else {
                    // The position is shifted by one, so tapping row 1 opens adapter item 0.
                    Lessons lessons = (Lessons) videoListadapter.getItem(position - 1);
                    Intent startPlayVideo = new Intent(mContext, VideoPreparePlayActivity.class);
                    startPlayVideo.putExtra("LessionId", lessons.id);
                    // Course type 1 is the same value ClazzDirBaseFragment sends for class
                    // lessons.
                    startPlayVideo.putExtra("coureType", 1);
                    startActivity(startPlayVideo);
                }
            }
        });

        rl_dir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refetches the tree only when a loaded level is empty; a null list skips the
                // fetch.
                if (treeNodes != null && treeNodes.size() == 0) {
                    getClassDir();
                }
                // The same click opens the popup below rl_dir or closes it if it is already
                // showing.
                if (!dirPopWindow.isShowing()) {
                    dirPopWindow.showAsDropDown(rl_dir);
                } else {
                    dirPopWindow.dismiss();
                }
            }
        });
        addListViewRRlistener();

        // Initial directory fetch; the lesson list itself is first loaded by onResume.
        getClassDir();
        addListViewRRlistener();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and reloads the current view from its start, so returning to the
        // screen reloads the list.
        if (isFirstLoad) {
            isLoadmore = false;
            currentPage = 0;
            getVideoList();
        } else {
            getUnderDir();
        }
    }

    private void addListViewRRlistener() {
        mListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                // Pull gestures act only while no directory is selected; choosing a subdirectory
                // sets isFirstLoad to false and going back to the class root sets it back.
                if (isFirstLoad) {
                    isLoadmore = false;
                    currentPage = 0;
                    getVideoList();
                }

            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore");
                if (isFirstLoad) {
                    isLoadmore = true;
                    // getVideoList captures this page number, so a failed request can step back to
                    // the previous page.
                    currentPage += 1;
                    getVideoList();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //目录Button
            case R.id.bt_dir:
                Intent intent = new Intent(getActivity(), DirActivity.class);
                // Passes the directory level currently shown in the popup, which after a selection
                // is the chosen node's children, not the root level.
                intent.putExtra(EXTRA_DATA, (Serializable) treeNodes);
                intent.putExtra(EXTRA_TYPE, 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * 刷新listview
     */
    public void openListViewFresh() {
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
    }

    /**
     * 不刷新
     */
    public void closeListViewFresh() {
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
    }

    /**
     * 获取视频列表
     */
    private void getVideoList() {

        // Snapshots the mode and page so the callbacks use the values from when this request was
        // made, even if the fields change before the response arrives.
        final boolean loadMore = isLoadmore;
        final int page = currentPage;
        String url = "";
        // Students use a separate list endpoint; every other role uses the general one.
        if (UserRole.isStudent(UserInfoDetail.getOwnRole())) {
            url = Constant.SERVER_ADDRESS + "/lesson/student/load/list/json.do?";
        } else {
            url = Constant.SERVER_ADDRESS + "/lesson/load/list/json.do?";
        }
        AbRequestParams params = new AbRequestParams();
        // With pageSize 25, page 2 asks for the third block of 25 lessons.
        params.put("page", "" + currentPage);
        params.put("pageSize", "" + pageSize);
        params.put("type", "CLASS_LESSON");

        // The stored session cookie is sent as a Cookie header only when one exists.
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(getActivity()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    LessonsResponse mLessonsResponse = JSON.parseObject(content, LessonsResponse.class);
                    if (mLessonsResponse != null) {
                        // A null parse result leaves the list unchanged, and parse errors are only
                        // printed, so a bad response keeps the old items on screen.
                        lessondir = mLessonsResponse.lessons;
                        if (loadMore) {
                            videoListadapter.addItem(lessondir);
                        } else {
                            videoListadapter.refreshItem(lessondir);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // Rolls back only if no other request moved currentPage meanwhile: a load more
                // from 2 to 3 that fails sets it back to 2, but if a refresh reset it to 0 first,
                // it stays 0.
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
                // Runs after success or failure, so the pull indicators are always cleared.
                mListView.stopLoadMore();
                mListView.stopRefresh();
            }
        });
    }

    private void initDirPopupWindow() {
        View layout = View.inflate(mContext, R.layout.pupup_window, null);
        dirListView = (ListView) layout.findViewById(R.id.lv_pupup);

        dirPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        dirPopWindow.setFocusable(true);
        // 设置允许在外点击消失
        dirPopWindow.setOutsideTouchable(true);
        // 设置背景
        dirPopWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Top edge of ll_main in the popup layout's coordinates, compared with the touch
                // position below.
                final int height = v.findViewById(R.id.ll_main).getTop();

                int y = (int) event.getY();

                // Only the release of a touch counts, and only one below that top edge dismisses
                // the popup.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (y > height) {

                        dirPopWindow.dismiss();

                    }

                }

                // Returning true consumes every touch on the popup's root layout.
                return true;
            }
        });
        // An empty list shared with dirAdapter until getClassDir replaces it with the root's
        // children.
        treeNodes = new LinkedList<TreeNode>();
        dirAdapter = new DirAapter(mContext, treeNodes);
        dirListView.setAdapter(dirAdapter);
        dirListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // With no directories loaded, any tap refetches the tree and closes the popup.
                if (treeNodes.size() == 0) {
                    getClassDir();
                    if (dirPopWindow.isShowing()) {
                        dirPopWindow.dismiss();
                    }
                } else {
                    // Row 0 returns to the whole class: it rebuilds the tree, re-enables pulls,
                    // resets paging and reloads the first page of all lessons.
                    if (position == 0) {
                        getClassDir();
                        isFirstLoad = true;
                        openListViewFresh();
                        isLoadmore = false;
                        currentPage = 0;
                        getVideoList();
                        tv_dirname.setText("班级目录: /.");
                        if (dirPopWindow.isShowing()) {
                            dirPopWindow.dismiss();
                        }
                    } else {
                        // Rows after 0 map to directories at this level shifted by one, so row 2
                        // selects the second entry.
                        TreeNode treeNode = treeNodes.get(position - 1);
                        tv_dirname.setText("班级目录: /" + treeNode.getPath());
                        Dir dir = (Dir) treeNode.getValue();
                        dirId = dir.id;
                        // Marks a directory as active so onResume and the pull listener stop
                        // loading the paged class list.
                        isFirstLoad = false;
                        closeListViewFresh();
                        // getUnderDir reads dirId, so dirId must be set before this call.
                        getUnderDir();
                        // 有子目录则展示子目录，否则重新加载班级目录
                        treeNodes = treeNode.getChildren();
                        if (treeNodes == null || treeNode.size() == 0) {
                            Toast.makeText(mContext, "已经没有目录了", Toast.LENGTH_SHORT).show();
                            getClassDir();
                        } else {
                            dirAdapter.refreshItem(treeNodes);
                            dirAdapter.notifyDataSetChanged();
                        }
                        if (dirPopWindow.isShowing()) {
                            dirPopWindow.dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取树节点
     */
    public TreeNode createNode(Dir dir) {
        // Builds a subtree recursively from each Dir's nested children field; a null children list
        // makes a leaf, and the depth matches the nesting in the Dir objects.
        TreeNode node = new TreeNode(dir);
        List<Dir> children = dir.children;
        if (children != null) {
            for (Dir child : children) {
                TreeNode childNode = createNode(child);
                node.addChild(childNode);
            }
        }
        return node;
    }

    public void getClassDir() {
        String url = "";
        // Students and parents both use the student endpoint here, while getVideoList switches
        // only for students.
        if (UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())) {
            url = Constant.SERVER_ADDRESS + "/dir/student/find.do?";
        } else {
            url = Constant.SERVER_ADDRESS + "/dir/find.do?";
        }
        AbRequestParams params = new AbRequestParams();

        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("type", "CLASS_LESSON");
        AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {

            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // The response is a top-level JSON array of flat directory objects, each
                    // naming its parent by parentId.
                    JSONArray array = JSONArray.parseArray(content);
                    classDirs.clear();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jobj = (JSONObject) array.get(i);
                        Dir dir = JSON.toJavaObject(jobj, Dir.class);
                        classDirs.add(dir);
                    }

                    // Indexes nodes by directory id; if two directories share an id, only the last
                    // one stays in the map.
                    HashMap<String, TreeNode> map = new HashMap<>();
                    for (Dir node : classDirs) {
                        TreeNode treenode = new TreeNode(node);
                        map.put(node.id, treenode);
                    }

                    TreeNode root = TreeNode.root();

                    for (String key : map.keySet()) {
                        TreeNode treenode = map.get(key);
                        Dir value = (Dir) treenode.getValue();
                        String parentid = value.parentId;
                        // Links each node under its parent. A parentId with no matching id is not
                        // linked, and that node is left out of the tree.
                        if (!TextUtils.isEmpty(parentid) && map.containsKey(parentid)) {
                            TreeNode parenetnode = map.get(parentid);
                            parenetnode.addChild(treenode);
                            map.put(parentid, parenetnode);
                        }
                    }

                    // A second pass puts each node with an empty parentId under the root, so A
                    // with no parent and B with parentId equal to A's id give root, then A, then
                    // B.
                    for (String key : map.keySet()) {
                        TreeNode treeNode = map.get(key);
                        Dir dir = (Dir) treeNode.getValue();
                        if (TextUtils.isEmpty(dir.parentId)) root.addChild(treeNode);
                    }
                    // The popup now shows the root level, replacing whatever level was shown
                    // before.
                    treeNodes = root.getChildren();
                    dirAdapter.refreshItem(treeNodes);
                    dirAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    public void getUnderDir() {
        // Loads every lesson of the directory in dirId in one request, with no paging and the same
        // endpoint for all roles.
        String url = Constant.SERVER_ADDRESS + "/lesson/dir/list.do?";
        AbRequestParams params = new AbRequestParams();

        params.put("dirId", "" + dirId);
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(getActivity()).post(url, params, new AbStringHttpResponseListener() {

            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // The list is cleared before parsing; if parsing throws, refreshItem is
                    // skipped and the adapter is not refreshed.
                    lessondir.clear();
                    JSONArray array = JSONArray.parseArray(content);
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject jobj = (JSONObject) array.get(i);
                        Lessons mLessons = JSON.toJavaObject(jobj, Lessons.class);
                        lessondir.add(mLessons);
                    }
                    videoListadapter.refreshItem(lessondir);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops both pull indicators even though pulls are turned off while a directory is
                // shown.
                mListView.stopLoadMore();
                mListView.stopRefresh();
            }
        });
    }
}
