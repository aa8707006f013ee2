/*
 * Abstract view that receives distribution bar items, with a getContext that returns null unless a
 * subclass overrides it.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import android.content.Context;

import com.telvotia.fippedclassroom.view.BarChartView;

public abstract class TeacherScoreShowDistributionView extends AdapterMvpView {
    public abstract void renderDistribution(BarChartView.BarChartItemBean[] beans);

    @Override
    public Context getContext() {
        return null;
    }
}
