/*
 * Abstract view taking a prebuilt styled string; its showError only defers to the empty inherited
 * one, and getContext returns null unless overridden.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view;

import android.content.Context;
import android.text.SpannableStringBuilder;

public  abstract class StudentShowPercentText extends AdapterMvpView {
    @Override
    public void showError(String text) {
        super.showError(text);
    }

    public abstract void renderDefeatStas(SpannableStringBuilder s);

    @Override
    public Context getContext() {
        return null;
    }
}
