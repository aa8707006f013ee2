/*
 * Abstract view taking grouped bar items for term score comparison; its getContext returns null
 * unless a subclass overrides it.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import android.content.Context;

import com.telvotia.fippedclassroom.view.BarChartView;

public abstract class MasterTermShowScoreCompareView extends AdapterMvpView {
    public abstract void renderTermScoreCompare(BarChartView.BarChartItemBean[] beans);

    @Override
    public Context getContext() {
        return null;
    }
}
