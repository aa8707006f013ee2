/*
 * Interface adding one callback that delivers student score table rows to a screen.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;
import com.telvotia.fippedclassroom.scoreAnalysis.model.MasterStuScoreTableEntity;

import java.util.List;

public interface TeacherScoreStatisticsView extends MVPViews {
    public  void renderStuScoreTable(List<MasterStuScoreTableEntity> datas);
}
