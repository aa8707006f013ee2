/*
 * Gives empty implementations of the MVPViews progress and error callbacks, so subclasses override
 * only the ones they need.
 */
package com.telvotia.fippedclassroom.extendclass.model;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public abstract class AbractMvpView implements MVPViews {
    @Override
    public void showProgress() {

    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String errorStr) {

    }
}
