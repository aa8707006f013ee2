/*
 * Callbacks a screen implements so that a caller can show progress, success and errors, get its
 * Context, and call navgatorToBindNumber.
 */
package com.telvotia.fippedclassroom.activity;

import android.content.Context;

public interface IActyView {
    void showProgress();
    void hiddenProgress();
    void showSucessData();
    void showError(String error);
    Context getContext();
    void navgatorToBindNumber();
}
