/*
 * Lets the user pick a lesson to push the launching intent's lesson into, browsing a directory
 * tree that sits in a header above the lesson list. Tapping a directory lists its children in the
 * header and asks the presenter for the lessons under it. The back row climbs to the parent and
 * either reloads that parent's lessons or, at the root, clears them. Tapping a lesson checks it
 * and records its name, and the push button sends both lesson ids. The view callbacks fill both
 * lists, drive one shared progress dialog and show a success dialog that closes the screen.
 */
package com.telvotia.fippedclassroom.videocourse.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.videocourse.model.Dir;
import com.telvotia.fippedclassroom.videocourse.model.Lessons;
import com.telvotia.fippedclassroom.videocourse.model.TreeNode;
import com.telvotia.fippedclassroom.videocourse.view.PushCloudCourseWView;
import com.telvotia.fippedclassroom.videocourse.view.adapter.CloudPushCourWareVideoAdapter;
import com.telvotia.fippedclassroom.videocourse.view.adapter.NewDirFragmentAdapter;
import com.telvotia.fippedclassroom.videocourse.view.presenter.PushCloudCouserwarePrest;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.ShowSuccessDialog;

import java.util.LinkedList;
import java.util.List;

public class CloudPushCourseW extends AbActivity implements PushCloudCourseWView {
    public static final String LESSON_ID = "lessonid";

    @Bind(R.id.complete)
    TextView completePush;
    @Bind(R.id.mListView)
    ListView mListView;
    /**
     * Looked up in the inflated header view in onCreate, not bound with the annotated fields.
     */
    NoScrollListView dirListView;
    TextView tv_backDir;
    CloudPushCourWareVideoAdapter adapter;
    NewDirFragmentAdapter dirAdapter;
    private PushCloudCouserwarePrest presenter;

    /**
     * Directory whose children the header lists; set on each directory tap and moved to its parent
     * by the back row.
     */
    private TreeNode curentTreeNode;

    /**
     * Name of the checked lesson, quoted in the success message.
     */
    private String currentPath = "";

    String lesson_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.acty_pushdir);
        ButterKnife.bind(CloudPushCourseW.this);
        lesson_id = getIntent().getStringExtra(LESSON_ID);
        presenter = new PushCloudCouserwarePrest(this);
        presenter.onResume();
        // The header holds the directory list and back row. It scrolls with the lessons as the
        // main list's first row, which is why lesson positions are offset by one.
        View headview = View.inflate(this, R.layout.video_head_listview, null);
        dirListView = (NoScrollListView) headview.findViewById(R.id.lv_dir);
        tv_backDir = (TextView) headview.findViewById(R.id.tv_backDir);
        tv_backDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Climb one level and list the parent's children. A parent with no Dir value is
                // the root: the back row hides and the lesson list is emptied, as there is no
                // directory id to query. Otherwise the parent's lessons are requested.
                curentTreeNode = curentTreeNode.getParent();
                List<TreeNode> treeNodes = curentTreeNode.getChildren();
                dirAdapter.reFreshItem(treeNodes);
                Dir pdir = (Dir) curentTreeNode.getValue();
                if (pdir == null) {
                    tv_backDir.setVisibility(View.GONE);
                    adapter.clearList();
                } else {
                    presenter.getUnderDir(pdir.id);
                }
            }
        });
        dirAdapter = new NewDirFragmentAdapter(this);
        dirListView.setAdapter(dirAdapter);

        completePush.setText(R.string.push);
        completePush.setVisibility(View.VISIBLE);
        completePush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result of -1 means no lesson is checked and a toast is shown; otherwise the
                // checked lesson's id is the push target alongside the intent's lesson id.
                int checkedPosition = adapter.getCheckedPositon();
                if (checkedPosition!=-1) {
                    Lessons currentCourse = adapter.getItem(checkedPosition);
                    presenter.pushToBackupSpace(lesson_id, currentCourse.id);
                } else {
                    showToast(R.string.empty_courseid);
                }
            }
        });

        adapter = new CloudPushCourWareVideoAdapter(this);
        // The header is added before setAdapter, which older platform releases require for header
        // views.
        mListView.addHeaderView(headview);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting 1 turns a list position into an adapter index, e.g. the first lesson
                // arrives as 1 and maps to 0. The header row itself is not a lesson.
                if (position < 1) {
                    return;
                }
                adapter.setChecked(position-1);
                adapter.notifyDataSetChanged();
                currentPath = adapter.getItem(position-1).name;
            }
        });
        dirListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every directory tap opens that directory: the back row shows, its children (or
                // an empty list) replace the header list, and its lessons are requested by Dir id.
                tv_backDir.setVisibility(View.VISIBLE);
                curentTreeNode = dirAdapter.getItem(position);
                List<TreeNode> children = curentTreeNode.getChildren();
                if (children == null || curentTreeNode.size() == 0) {
                    List<TreeNode> nulllist = new LinkedList<TreeNode>();
                    dirAdapter.reFreshItem(nulllist);
                } else {
                    dirAdapter.reFreshItem(children);
                }
                Dir currentTreeNode = (Dir) curentTreeNode.getValue();
                presenter.getUnderDir(currentTreeNode.id);

            }
        });
    }

    @Override
    public void showDirTreedata(List<TreeNode> treeNodes) {
        dirAdapter.reFreshItem(treeNodes);
    }

    /**
     * Tree, video-list and generic progress all use the same dialog, so any hide method removes it
     * regardless of which show call opened it.
     */
    @Override
    public void showDirTreeProgress() {
        showProgress();
    }

    @Override
    public void hiddenDirTreeProgress() {
        removeProgressDialog();
    }

    @Override
    public void showPushSuccess() {
        // Quotes the lesson name with no leading slash, e.g. Week 1 becomes "Week 1"; OK finishes
        // the screen.
        ShowSuccessDialog.show(CloudPushCourseW.this, String.format(AbStrUtil.getString(CloudPushCourseW.this,R.string.push_success),"\""+currentPath+"\""), new ShowSuccessDialog.OkListener() {
            @Override
            public void okListenr() {
                CloudPushCourseW.this.finish();
            }
        });
    }

    @Override
    public void showPushProgress() {
        showProgressDialog(AbStrUtil.getString(this,R.string.push_to_dir_progress));
    }

    @Override
    public void hiddenPushSuceess() {
        removeProgressDialog();
    }

    @Override
    public void showVideoListProgress() {
        showProgress();
    }

    /**
     * Replaces the lesson rows; the header row is unaffected.
     */
    @Override
    public void showVideoList(List<Lessons> lessondir) {
        adapter.reFreshItem(lessondir);
    }

    @Override
    public void hiddenVideoListProgress() {
        removeProgressDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        showProgressDialog(AbStrUtil.getString(CloudPushCourseW.this, R.string.wait));
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @OnClick(R.id.back)
    public void back(View view) {
        finish();
    }


}
