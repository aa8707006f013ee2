/*
 * Abstract view that receives a list of line chart points, with a getContext that returns null
 * unless a subclass overrides it.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import android.content.Context;

import com.telvotia.fippedclassroom.view.LineChartView;

import java.util.List;

public abstract class StudentTermShowLineChartView extends AdapterMvpView   {
    public abstract void renderPersonScore(List<LineChartView.LineChartBean> lineChartItemBeans);

    @Override
    public Context getContext() {
        return null;
    }
}
