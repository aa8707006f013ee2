/*
 * Hosts one directory fragment chosen by the launching intent: onCreate reads a serialized list of
 * TreeNode items and an int video type, builds the matching fragment through that fragment class's
 * getInstance with the list, and places it in R.id.content through initFragment.
 */
package com.telvotia.fippedclassroom.videocourse.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.videocourse.model.TreeNode;
import com.telvotia.fippedclassroom.videocourse.view.fragment.BackupDirFragment;
import com.telvotia.fippedclassroom.videocourse.view.fragment.ClazzDirBaseFragment;
import com.telvotia.fippedclassroom.videocourse.view.fragment.SchoolDirFragment;
import com.telvotia.fippedclassroom.videocourse.view.fragment.UnitDirFragment;

import java.util.List;

/**
 * 目录activity管理
 */
public class DirActivity extends AbActivity implements View.OnClickListener {

    private static final String TAG = "DirActivity";
    /**
     * Values expected in the video_type extra; each one selects a single fragment class in the
     * switch in onCreate.
     */
    public static final int VIDEO_CLAZZ = 1;
    public static final int VIDEO_BACKUP = 2;
    public static final int VIDEO_SHCHOOL = 3;
    public static final int VIDEO_UNIT = 4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dir);
        Intent intent = getIntent();
        List<TreeNode> treeNodes = (List<TreeNode>) intent.getSerializableExtra("treeNodes");
        // Defaults to -1 when the extra is absent; -1 or any value outside 1 to 4 matches no case,
        // so no fragment is added and the content area stays empty.
        int video_type = intent.getIntExtra("video_type", -1);
        switch (video_type){
            case VIDEO_CLAZZ:
                initFragment(ClazzDirBaseFragment.getInstance(treeNodes), false);
                break;
            case VIDEO_BACKUP:
                initFragment(BackupDirFragment.getInstance(treeNodes), false);
                break;
            case VIDEO_SHCHOOL:
                initFragment(SchoolDirFragment.getInstance(treeNodes), false);
                break;
            case VIDEO_UNIT:
                initFragment(UnitDirFragment.getInstance(treeNodes), false);
                break;
        }
    }

    /**
     * Replaces whatever occupies R.id.content with the given fragment under the tag TAG; with
     * addToBackStack false, as onCreate passes, the Back key leaves the activity instead of
     * restoring an earlier fragment.
     */
    public void initFragment(Fragment fragment, boolean addToBackStack) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.content, fragment, TAG);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {

    }
}
