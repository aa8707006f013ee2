/*
 * Interface adding one callback that delivers a string-keyed map of teacher exam entries for a
 * menu.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;
import com.telvotia.fippedclassroom.scoreAnalysis.model.TeacherExamListEntity;

import java.util.Map;

public interface TeacherScoreMainView  extends MVPViews{
    public  void  renderMenu( Map<String,TeacherExamListEntity>  datas);
}
