/*
 * Abstract view with two render calls, one for a history score list and one for line chart points,
 * and a getContext that returns null unless a subclass overrides it.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import android.content.Context;

import com.telvotia.fippedclassroom.scoreAnalysis.model.HistoryScoreEntity;
import com.telvotia.fippedclassroom.view.LineChartView;

import java.util.List;

public abstract class StudentHisShowDetailView extends AdapterMvpView {
    public abstract void renderScoreList(List<HistoryScoreEntity> datas);
    public abstract void renderPersonScore(List<LineChartView.LineChartBean> datas);

    @Override
    public Context getContext() {
        return null;
    }
}
