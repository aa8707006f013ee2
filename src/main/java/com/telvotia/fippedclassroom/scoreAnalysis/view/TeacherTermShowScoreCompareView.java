/*
 * Abstract view for the term compare call; subclasses must supply getContext, which the presenter
 * uses before sending.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import com.telvotia.fippedclassroom.view.BarChartView;

public  abstract class TeacherTermShowScoreCompareView extends AdapterMvpView{
    public abstract void renderTermScoreCompare(BarChartView.BarChartItemBean[] beans);
}
