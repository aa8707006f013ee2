/*
 * Abstract view for class distribution bar items, with a getContext that returns null unless a
 * subclass replaces it.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import android.content.Context;

import com.telvotia.fippedclassroom.view.BarChartView;

public abstract class MasterScoreShowDistributionView extends AdapterMvpView {
    public abstract void renderClassDistribution(BarChartView.BarChartItemBean[] beans);

    @Override
    public Context getContext() {
        return null;
    }
}
