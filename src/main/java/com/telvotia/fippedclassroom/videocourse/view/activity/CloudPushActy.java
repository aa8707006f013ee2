/*
 * Lets the user walk a directory tree and push the lesson named in the launching intent into a
 * chosen leaf directory through the presenter. Tapping a folder replaces the list with its
 * children and remembers that folder so the back row can climb to its parent. Tapping a leaf marks
 * it checked and records its path. The push button sends the lesson id and the checked directory's
 * id.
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
import com.telvotia.fippedclassroom.videocourse.model.TreeNode;
import com.telvotia.fippedclassroom.videocourse.view.PushCloudCourseView;
import com.telvotia.fippedclassroom.videocourse.view.adapter.NewDirFragmentAdapter;
import com.telvotia.fippedclassroom.videocourse.view.presenter.PushCloudCouserPrest;
import com.telvotia.fippedclassroom.view.ShowSuccessDialog;

import java.util.List;

public class CloudPushActy extends AbActivity implements PushCloudCourseView {
    private static final String TAG = "CloudPushActy";
    public static final String LESSON_ID = "lesson_id";//绑定的课程的id
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.complete)
    TextView completePush;
    @Bind(R.id.mListView)
    ListView mListView;
    @Bind(R.id.tv_backDir)
    TextView tv_backDir;
    private PushCloudCouserPrest presenter;
    /**
     * Replaced in onCreate by the intent extra, which is null when the launching intent lacks it.
     */
    private String lesson_id = "";


    private NewDirFragmentAdapter adapter;
    /**
     * The folder whose children are listed; set on a folder tap and replaced by its parent on each
     * back tap.
     */
    private TreeNode curentTreeNode;
    /**
     * Path of the last checked leaf, shown in the success message; it stays null until a leaf is
     * tapped.
     */
    private String currentPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.acty_pushdir);
        ButterKnife.bind(CloudPushActy.this);
        lesson_id = getIntent().getStringExtra(LESSON_ID);
        presenter = new PushCloudCouserPrest(this);
        presenter.onResume();
        title.setText(R.string.choose_push_dir);
        completePush.setText(R.string.push);
        completePush.setVisibility(View.VISIBLE);
        completePush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result of -1 means no row is checked, so the push is refused with a toast;
                // otherwise the checked row's Dir id is the push target.
                int checkedPosition = adapter.getCheckedPositon();
                if (checkedPosition!=-1) {
                    TreeNode currentNode = adapter.getItem(checkedPosition);
                    Dir currentDir = (Dir) currentNode.getValue();
                    presenter.pushToBackupSpace(lesson_id, currentDir.id);
                } else {
                    showToast(R.string.empty_dirid);
                }
            }
        });

        adapter = new NewDirFragmentAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TreeNode currentNode = adapter.getItem(position);
                // A node with no children (null or empty) is a leaf that can be picked; any other
                // node is opened in place.
                List<TreeNode> meifenzu = currentNode.getChildren();
                if (meifenzu == null || meifenzu.size()==0) {
                    adapter.setChecked(position);
                    adapter.notifyDataSetChanged();
                    currentPath = currentNode.getPath();
                }else {
                    // Remember the opened folder and swap its children into the same adapter; the
                    // back row appears so the user can climb out.
                    curentTreeNode = adapter.getItem(position);
                    adapter.reFreshItem(meifenzu);
                    tv_backDir.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_backDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Climb one level: the parent becomes the current folder and its children are
                // listed. The root node carries no Dir value, so reaching it hides the back row.
                TreeNode thisparent = curentTreeNode.getParent();
                curentTreeNode = thisparent;
                Dir thisDir = (Dir) thisparent.getValue();
                if (thisDir ==null) {
                    tv_backDir.setVisibility(View.GONE);
                }
                List<TreeNode> smallDirList = thisparent.getChildren();
                adapter.reFreshItem(smallDirList);
            }
        });

    }

    @OnClick(R.id.back)
    public void back(View view) {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        showProgressDialog(AbStrUtil.getString(CloudPushActy.this, R.string.wait));
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void showDirTreedata(List<TreeNode> treeNodes) {
        adapter.reFreshItem(treeNodes);
    }

    /**
     * All three progress methods use the one dialog, so either hide method removes it.
     */
    @Override
    public void showDirTreeProgress() {
        showProgressDialog(AbStrUtil.getString(this,R.string.wait));
    }

    @Override
    public void hiddenDirTreeProgress() {
        removeProgressDialog();
    }

    @Override
    public void showPushSuccess() {
        // The recorded leaf path is quoted with a leading slash, e.g. math/week1 becomes
        // "/math/week1", and substituted into the success text; OK finishes the screen.
        ShowSuccessDialog.show(this, String.format(AbStrUtil.getString(this,R.string.push_success),"\"/"+currentPath+"\""), new ShowSuccessDialog.OkListener() {
            @Override
            public void okListenr() {
                CloudPushActy.this.finish();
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


}
