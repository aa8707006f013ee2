/*
 * Gives empty progress and error callbacks, so subclasses only need to write their render methods
 * and getContext, which this class leaves abstract.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public abstract class AdapterMvpView implements MVPViews {
    @Override
    public void showProgress() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void hiddenProgress() {

    }
}
