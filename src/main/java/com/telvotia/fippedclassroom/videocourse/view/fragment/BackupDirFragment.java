/*
 * Directory screen for backup lessons built on BaseDirFragment. getInstance passes the tree nodes
 * in the arguments, and initDialog prepares the action dialog. A tap on a lesson opens the player,
 * and a long press is consumed.
 */
package com.telvotia.fippedclassroom.videocourse.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telvotia.fippedclassroom.videocourse.model.Lessons;
import com.telvotia.fippedclassroom.videocourse.model.TreeNode;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoPreparePlayActivity;

import java.io.Serializable;
import java.util.List;

public class BackupDirFragment extends BaseDirFragment{

    PushClassorSchoolAction mAction;
    public static BackupDirFragment getInstance(List<TreeNode> mTreeNode) {
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so a list type that is not serializable throws
        // ClassCastException here.
        bundle.putSerializable("treeNodes", (Serializable)mTreeNode);
        BackupDirFragment  dirBaseFragment=new BackupDirFragment();
        dirBaseFragment.setArguments(bundle);
        return dirBaseFragment;
    }

    @Override
    protected void initDialog() {
        mAction = new PushClassorSchoolAction(getActivity());
        mAction.initDirDialog("xx");
    }

    @Override
    public void onVideoItemListener(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if (position!=0){
            // Row position 1 maps to item 0. The key "LessionId" matches
            // BackUpVideoFragment.COURSE_ID_PARAM.
            Lessons lessons=(Lessons) videoListadapter.getItem(position-1);
            Intent startPlayVideo = new Intent(getActivity(), VideoPreparePlayActivity.class);
            startPlayVideo.putExtra("LessionId",lessons.id);
            startActivity(startPlayVideo);
        }
    }

    @Override
    public boolean onVideoLongItemListner(AdapterView<?> parent, View view, int position, long id) {
        // Returns true, reporting the long press as handled without doing anything.
        return true;
    }
}
