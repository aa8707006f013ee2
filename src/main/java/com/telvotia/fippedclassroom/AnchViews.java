/*
 * View contract for showing progress or an error and supplying a Context.
 */
package com.telvotia.fippedclassroom;

import android.content.Context;

public interface AnchViews {

    void showProgress();

    void showError(String error);

    Context getContext();

}
