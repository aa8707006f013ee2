/*
 * Screen callbacks for showing a directory tree of push targets, toggling progress while it loads
 * or a push runs, and reporting push success.
 */
package com.telvotia.fippedclassroom.videocourse.view;

import com.telvotia.fippedclassroom.AnchViews;
import com.telvotia.fippedclassroom.videocourse.model.TreeNode;

import java.util.List;

public interface PushCloudCourseView extends AnchViews {
    void showDirTreedata(List<TreeNode> treeNodes);
    void showDirTreeProgress();
    void hiddenDirTreeProgress();
    void showPushSuccess();
    void showPushProgress();
    void hiddenPushSuceess();
}
