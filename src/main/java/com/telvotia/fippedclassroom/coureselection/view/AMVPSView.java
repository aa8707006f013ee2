/*
 * Gives MVPViews empty progress and error callbacks, so subclasses override only the ones they
 * need.
 */
package com.telvotia.fippedclassroom.coureselection.view;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public abstract class AMVPSView implements MVPViews {

    @Override
    public void showProgress() {

    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String reason) {

    }
}
