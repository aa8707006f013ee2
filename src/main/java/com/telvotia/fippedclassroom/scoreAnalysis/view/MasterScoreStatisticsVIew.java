/*
 * Interface for a statistics screen that is fed a string-keyed exam map, subject entries for a
 * grade menu, student score table rows and an integer for renderFullScore.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;
import com.telvotia.fippedclassroom.scoreAnalysis.model.ExamMap;
import com.telvotia.fippedclassroom.scoreAnalysis.model.MasterStuScoreTableEntity;
import com.telvotia.fippedclassroom.scoreAnalysis.model.SubjectView;

import java.util.List;
import java.util.Map;

public interface MasterScoreStatisticsVIew extends MVPViews{
    public  void renderMenu(Map<String,ExamMap>  datas);
    public  void renderGradeMenu(List<SubjectView> datas);
    public  void renderStuScoreTable(List<MasterStuScoreTableEntity> datas);
    public  void  renderFullScore(int fullcount);
}
