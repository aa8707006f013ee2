/*
 * Screen callbacks for a two-level push screen: a directory tree with load progress, push progress
 * and a success signal, plus a list of lessons with its own progress show and hide calls.
 */
package com.telvotia.fippedclassroom.videocourse.view;

import com.telvotia.fippedclassroom.AnchViews;
import com.telvotia.fippedclassroom.videocourse.model.Lessons;
import com.telvotia.fippedclassroom.videocourse.model.TreeNode;

import java.util.List;

public interface PushCloudCourseWView extends AnchViews {
    void showDirTreedata(List<TreeNode> treeNodes);
    void showDirTreeProgress();
    void hiddenDirTreeProgress();
    void showPushSuccess();
    void showPushProgress();
    void hiddenPushSuceess();
    void showVideoListProgress();
    void showVideoList(List<Lessons> lessons);
    void hiddenVideoListProgress();

}
