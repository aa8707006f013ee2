/*
 * A directory screen for school resource videos, built on BaseDirFragment. Tapping a lesson opens
 * the video player with that lesson's id, and a long press opens a PushBackupAction dialog aimed
 * at that lesson.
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

public class SchoolDirFragment extends BaseDirFragment {

    private static final String TAG = SchoolDirFragment.class.getSimpleName();
    PushBackupAction mAction;


    /**
     * Puts the tree list into the fragment arguments under "treeNodes". The list must be
     * Serializable, or the cast throws ClassCastException.
     */
    public static SchoolDirFragment getInstance(List<TreeNode> mTreeNode){
        Bundle bundle = new Bundle();
        bundle.putSerializable("treeNodes",(Serializable)mTreeNode);
        SchoolDirFragment dirBaseFragment =new SchoolDirFragment();
        dirBaseFragment.setArguments(bundle);
        return dirBaseFragment;
    }




    @Override
    protected void initDialog() {
        // The push helper is created, starts its backup dir fetch and builds its dialog here, so
        // mAction exists before a long press uses it.
        mAction = new PushBackupAction(getActivity());
        mAction.fetchBackupDir();
        mAction.initDirDialog();
    }




    @Override
    public void onVideoItemListener(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped, and every other position is shifted down by one to index the
        // adapter.
        if (position != 0) {
            Lessons lessons = (Lessons) videoListadapter.getItem(position-1);
            Intent startPlayVideo = new Intent(getActivity(), VideoPreparePlayActivity.class);
            startPlayVideo.putExtra("LessionId", lessons.id);
            startActivity(startPlayVideo);
        }
    }

    @Override
    public boolean onVideoLongItemListner(AdapterView<?> parent, View view, int position, long id) {
        if (position != 0) {
            Lessons item = (Lessons) videoListadapter.getItem(position-1);
            mAction.lessionId = item.id;
            mAction.showDialog();
        }

        // Returns true even for position 0, so every long press is consumed.
        return true;
    }
}
