/*
 * Abstract view that receives class and grade positions, each with its count; getContext returns
 * null unless overridden.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import android.content.Context;

public  abstract class StudentShowRankingView extends AdapterMvpView {
    public  abstract void renderStudentRanking(int stuClassNum,int stuClassCount, int stuGrdaeNum, int stuGrdaeCount);

    @Override
    public Context getContext() {
        return null;
    }
}
