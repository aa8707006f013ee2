/*
 * Abstract view for the presenter's statistics call, taking three grouped bar items and a score
 * list; getContext stays abstract, and that call needs it to build its request.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import com.telvotia.fippedclassroom.scoreAnalysis.model.TeacherStScoreEntity;
import com.telvotia.fippedclassroom.view.BarChartView;

import java.util.List;

public abstract class TeacherTermScoreRateView extends AdapterMvpView {
    public abstract void renderTermRank(BarChartView.BarChartItemBean[] beans, List<TeacherStScoreEntity> scoreDTOList);

}
