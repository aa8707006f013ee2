/*
 * Interface adding one callback that hands a screen the subject entries to show.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectView;

import java.util.List;

public interface StudentHistoryView extends MVPViews {
    public  void  renderSubjects(List<SubjectView> subjectViews);
}
