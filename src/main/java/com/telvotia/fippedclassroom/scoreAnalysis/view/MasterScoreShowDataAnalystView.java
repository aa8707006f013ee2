/*
 * Abstract view taking grade and class rates as count and total pairs, plus two averages;
 * getContext returns null unless a subclass overrides it.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import android.content.Context;

public  abstract class MasterScoreShowDataAnalystView extends AdapterMvpView  {
    public abstract void renderGradeRate(int num, int total);
    public abstract void renderClassRate(int num, int total);
    public abstract void renderAveScore( double average, double gradeAverage);

    @Override
    public Context getContext() {
        return null;
    }
}
