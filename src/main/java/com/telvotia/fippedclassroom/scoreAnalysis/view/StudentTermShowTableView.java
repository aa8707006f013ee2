/*
 * Abstract view with two render calls, one for a term score list and one for bar chart items, so
 * the table and chart are filled separately; getContext returns null unless overridden.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import android.content.Context;

import com.telvotia.fippedclassroom.scoreAnalysis.model.TermScoreEntity;
import com.telvotia.fippedclassroom.view.BarChartView;

import java.util.List;

public abstract class StudentTermShowTableView extends AdapterMvpView {
    public abstract void renderTermScoreList(List<TermScoreEntity> lastTermScores);

    public abstract void renderTermScore(BarChartView.BarChartItemBean[] barChartItemBeen);

    @Override
    public Context getContext() {
        return null;
    }
}
