/*
 * Standalone callback pair, outside MVPViews, that reports either an error message or a parsed
 * subject score.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import com.telvotia.fippedclassroom.scoreAnalysis.model.StuSubjectScore;

public interface StudentListScoreView {
    public  void showError(String msg);
    public  void showSucess(StuSubjectScore stuSubjectScore);
}
