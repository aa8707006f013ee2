/*
 * Interface for a term screen that is filled in separate calls: two menus and a subject list built
 * from SubjectView entries, plus a table built from one TeacherClassRankPojo.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectView;
import com.telvotia.fippedclassroom.scoreAnalysis.model.TeacherClassRankPojo;

import java.util.List;

public interface MasterTermView extends MVPViews {
    public void renderGradeMenu(List<SubjectView> subjectViews);
    public void renderMenu(List<SubjectView> subjectViews);

    public void renderTableList(TeacherClassRankPojo teacherClassRankPojo);
    public void  renderSubjects(List<SubjectView> subjectViews);
}
