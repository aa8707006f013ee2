/*
 * Abstract view taking three arrays of scores, averages and subject names; getContext returns null
 * unless a subclass overrides it.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import android.content.Context;

public abstract class StudentShowSubjectScoreView extends AdapterMvpView {
    public abstract void renderSubjectScore(double[] scores, double[] aves, String[] subjectViews);

    @Override
    public Context getContext() {
        return null;
    }
}
