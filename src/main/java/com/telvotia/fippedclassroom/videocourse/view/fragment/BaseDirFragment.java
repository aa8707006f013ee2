/*
 * Shows a lesson directory tree: a header list of child directories sits above a list of lessons
 * that the server returns for the selected directory. The tree arrives as a serialized list under
 * the "treeNodes" argument. Tapping a directory descends into its children and loads its lessons
 * through getUnderDir. The back control climbs to the parent and reloads, or resets to the top
 * level when the parent holds no Dir value. The paths share curentTreeNode, dirId, treeNodes and
 * lessondir, which the adapters read, while subclasses supply the click, long-press and dialog
 * hooks.
 */
package com.telvotia.fippedclassroom.videocourse.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.videocourse.model.Dir;
import com.telvotia.fippedclassroom.videocourse.model.Lessons;
import com.telvotia.fippedclassroom.videocourse.model.TreeNode;
import com.telvotia.fippedclassroom.videocourse.view.adapter.BackupVideoListAdapter;
import com.telvotia.fippedclassroom.videocourse.view.adapter.DirFragmentAdapter;
import com.telvotia.fippedclassroom.view.NoScrollListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract   class BaseDirFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = BaseDirFragment.class.getSimpleName();
    public ListView mListView;
    public List<Lessons> lessondir;
    public BackupVideoListAdapter videoListadapter;
    public TextView title;
    public List<TreeNode> treeNodes;
    public DirFragmentAdapter dirAdapter;
    public NoScrollListView dirListView;
    public TextView tv_backDir;
    public TextView tv_empty;

    /**
     * Stays null until a directory row is tapped; the back handler reads it without a check, so it
     * relies on a tap having set it first.
     */
    TreeNode curentTreeNode = null;
    /**
     * Sent as the "dirId" request parameter and taken from the Dir value of the node last entered
     * or returned to.
     */
    String dirId = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dir, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = (TextView) getView().findViewById(R.id.title);
        title.setText("目录");
        mListView = (ListView) getView().findViewById(R.id.mListView);
        tv_empty = (TextView) getView().findViewById(R.id.tv_empty);
        getView().findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View headview = View.inflate(getActivity(), R.layout.video_head_listview, null);
        dirListView = (NoScrollListView) headview.findViewById(R.id.lv_dir);
        tv_backDir = (TextView) headview.findViewById(R.id.tv_backDir);
        tv_backDir.setOnClickListener(this);
        treeNodes = new LinkedList<>();
        dirAdapter = new DirFragmentAdapter(getActivity(), treeNodes);
        dirListView.setAdapter(dirAdapter);
        lessondir = new ArrayList<Lessons>();
        videoListadapter = new BackupVideoListAdapter(getActivity(), lessondir);
        // The header is added before setAdapter because older ListView versions reject headers
        // added after an adapter is set.
        mListView.addHeaderView(headview);
        mListView.setAdapter(videoListadapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Because of the header row, position counts the header as row 0, so subclasses
                // must offset it when indexing lessondir.
                onVideoItemListener(parent, view, position, id);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Only roles other than student or parent reach the long-press hook. The hook's
                // result decides consumption; other roles return false and leave it unconsumed.
                if (!UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())) {
                    return onVideoLongItemListner(parent, view, position, id);
                }
                return false;
            }
        });

        // Replaces the empty list the adapter was built with; the adapter only sees the argument's
        // list through refreshItem, and without the argument treeNodes becomes null and the
        // adapter keeps its empty list.
        treeNodes = (List<TreeNode>) getArguments().getSerializable("treeNodes");
        if (treeNodes != null) {
            dirAdapter.refreshItem(treeNodes);
        }

        dirListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Old lessons are cleared and the empty label hidden first, so the previous
                // directory's videos never show while the new request runs.
                tv_backDir.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.GONE);
                lessondir.clear();
                videoListadapter.notifyDataSetChanged();
                curentTreeNode = (TreeNode) dirAdapter.getItem(position);
                treeNodes = curentTreeNode.getChildren();
                // The test uses the node's own size(), not the list's; a node without children
                // gets a fresh empty list, so the adapter is never handed null.
                if (treeNodes != null && curentTreeNode.size() != 0) {
                    dirAdapter.refreshItem(treeNodes);
                } else {
                    treeNodes = new LinkedList<TreeNode>();
                    dirAdapter.refreshItem(treeNodes);
                }
                // Top-level nodes are expected to carry a Dir value, because the back handler
                // treats a null value as the root.
                Dir dir = (Dir) curentTreeNode.getValue();
                dirId = dir.id;
                getUnderDir();
                title.setText(dir.name + "");
            }
        });
        initDialog();
    }

    public void getUnderDir() {
        String url = Constant.SERVER_ADDRESS + "/lesson/dir/list.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("dirId", "" + dirId);
        String cookie = FLApplication.dbsp.getLocCookies();
        // Without a stored cookie no request is sent, so the list stays cleared and onFinish never
        // updates the empty label.
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
            AbHttpUtil.getInstance(getActivity()).post(url, params, new AbStringHttpResponseListener() {
                // Created in onStart and dismissed in onFinish, so it relies on the library
                // calling onStart before onFinish.
                ProgressDialog pd;

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    try {
                        // Cleared again so only this response's lessons remain; if parsing fails
                        // partway, the lessons added before the failure are still shown.
                        lessondir.clear();
                        // The body must be a top-level JSON array; fastjson maps each object in it
                        // to Lessons.
                        JSONArray array = JSONArray.parseArray(content);
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject jobj = (JSONObject) array.get(i);
                            Lessons mLessons = JSON.toJavaObject(jobj, Lessons.class);
                            lessondir.add(mLessons);
                        }
                        videoListadapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        videoListadapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    super.onFailure(statusCode, content, error);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    pd = new ProgressDialog(getActivity());
                    pd.setMessage("正在为您加载视频");
                    pd.show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    pd.dismiss();
                    // The label follows the adapter count after any outcome, so a body of "[]" or
                    // a failed request leaves zero rows and shows it.
                    if (videoListadapter.getCount() == 0) {
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        tv_empty.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_backDir:
                tv_empty.setVisibility(View.GONE);
                // Climbs one level; a parent whose value is null is the root, where back hides
                // itself, lessons are cleared and the title resets without a request.
                curentTreeNode = curentTreeNode.getParent();
                treeNodes = curentTreeNode.getChildren();
                dirAdapter.refreshItem(treeNodes);
                Dir dir = (Dir) curentTreeNode.getValue();
                if (dir == null) {
                    tv_backDir.setVisibility(View.GONE);
                    lessondir.clear();
                    videoListadapter.notifyDataSetChanged();
                    title.setText("目录");
                    return;
                }
                lessondir.clear();
                videoListadapter.notifyDataSetChanged();
                dirId = dir.id;
                getUnderDir();
                title.setText(dir.name + "");
                break;
        }
    }

    /**
     * Called once at the end of onActivityCreated, after both lists and adapters exist.
     */
    protected abstract void initDialog();

    public abstract void onVideoItemListener(AdapterView<?> parent, View view, int position, long id);

    /**
     * The return value decides whether the long press is consumed; it is only called for roles
     * other than student or parent.
     */
    public abstract boolean onVideoLongItemListner(AdapterView<?> parent, View view, int position, long id);
}
