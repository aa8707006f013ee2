/*
 * Abstract view that receives class score bar items; its getContext returns null unless a subclass
 * overrides it.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import android.content.Context;

import com.telvotia.fippedclassroom.view.BarChartView;

public  abstract class MasterScoreShowCompateView extends AdapterMvpView {
    public abstract void renderClassScores(BarChartView.BarChartItemBean[] beans);

    @Override
    public Context getContext() {
        return null;
    }
}
