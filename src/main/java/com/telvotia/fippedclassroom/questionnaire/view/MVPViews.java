/*
 * Base view contract for presenters: progress, errors, Android Context.
 */
package com.telvotia.fippedclassroom.questionnaire.view;

import android.content.Context;

public interface MVPViews {
    void showProgress();
    void hiddenProgress();
    void showError(String msg);
    Context getContext();
}
