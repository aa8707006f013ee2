/*
 * Interface whose one extra callback delivers TeacherStScoreEntity rows for a table.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;
import com.telvotia.fippedclassroom.scoreAnalysis.model.TeacherStScoreEntity;

import java.util.List;

public interface MasterStStatisticsView extends MVPViews {
    void   renderTableList(List<TeacherStScoreEntity> datas);
}
