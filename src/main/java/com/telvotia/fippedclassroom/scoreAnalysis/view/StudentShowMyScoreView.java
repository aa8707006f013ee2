/*
 * Abstract view that receives a score and two averages as doubles; getContext returns null unless
 * overridden.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import android.content.Context;

public  abstract class StudentShowMyScoreView extends AdapterMvpView {
    public abstract void renderMyScore(double  score,double ave,double emave);

    @Override
    public Context getContext() {
        return null;
    }
}
