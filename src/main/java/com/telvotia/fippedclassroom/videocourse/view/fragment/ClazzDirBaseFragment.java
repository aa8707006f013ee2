/*
 * Class-lesson variant of BaseDirFragment: it is built with a directory level as an argument and
 * starts lesson playback when a lesson row is tapped.
 */
package com.telvotia.fippedclassroom.videocourse.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.telvotia.fippedclassroom.videocourse.model.Lessons;
import com.telvotia.fippedclassroom.videocourse.model.TreeNode;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoPreparePlayActivity;

import java.io.Serializable;
import java.util.List;

public class ClazzDirBaseFragment extends BaseDirFragment implements View.OnClickListener {

    /**
     * Stores the nodes under "treeNodes", the same key as ClassVideoFragment.EXTRA_DATA; the list
     * must be Serializable for the cast to succeed.
     */
    public static ClazzDirBaseFragment getInstance(List<TreeNode> mTreeNode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("treeNodes", (Serializable) mTreeNode);
        ClazzDirBaseFragment dirBaseFragment = new ClazzDirBaseFragment();
        dirBaseFragment.setArguments(bundle);
        return dirBaseFragment;
    }


    @Override
    protected void initDialog() {
    }

    @Override
    public void onVideoItemListener(AdapterView<?> adapterView, View view, int position, long id) {
        if (videoListadapter.getCount() == 0) {
            Toast.makeText(getActivity(), "该课程没有视频", Toast.LENGTH_SHORT).show();
        } else {//position  0 出入目录第一行
            if (position != 0) {
                // Row 1 maps to adapter item 0 because row 0 is taken by the directory row.
                Lessons lessons = (Lessons) videoListadapter.getItem(position - 1);
                Intent startPlayVideo = new Intent(getActivity(), VideoPreparePlayActivity.class);
                startPlayVideo.putExtra("LessionId", lessons.id);
                startPlayVideo.putExtra("coureType", 1);
                startActivity(startPlayVideo);
            }
        }
    }

    @Override
    public boolean onVideoLongItemListner(AdapterView<?> adapterView, View view, int position, long id) {
        // Returns false, so long presses are not consumed and do nothing here.
        return false;
    }


}
