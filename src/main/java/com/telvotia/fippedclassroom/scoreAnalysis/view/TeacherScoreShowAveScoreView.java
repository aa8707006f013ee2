/*
 * Abstract view that receives average score bar items; getContext returns null unless a subclass
 * overrides it.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import android.content.Context;

import com.telvotia.fippedclassroom.view.BarChartView;

public abstract class TeacherScoreShowAveScoreView extends AdapterMvpView {
    public abstract void renderAveScore(BarChartView.BarChartItemBean[] beans);

    @Override
    public Context getContext() {
        return null;
    }
}
