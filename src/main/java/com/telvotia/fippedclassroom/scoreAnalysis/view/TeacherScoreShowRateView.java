/*
 * Abstract view that receives rate bar items; its getContext returns null unless a subclass
 * overrides it.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import android.content.Context;

import com.telvotia.fippedclassroom.view.BarChartView;

public abstract class TeacherScoreShowRateView extends AdapterMvpView {
    public abstract void renderRank(BarChartView.BarChartItemBean[] beans);

    @Override
    public Context getContext() {
        return null;
    }
}
