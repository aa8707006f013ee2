/*
 * Callbacks RegisterActivity implements for the first registration screen: moving to the next
 * page, per-field errors, progress, and the captcha image or its load error.
 */
package com.telvotia.fippedclassroom.account;

import android.graphics.Bitmap;

import com.telvotia.fippedclassroom.AnchViews;

public interface RegisterEntryView extends AnchViews {
    void showNextPage(RegisterActivity.RegisterEntry entry);
    void showErrorUserName(String error);
    void showErrorImageCode(String error);
    void showErrorPhoneNumber(String error);
    void showErrorPwd(String error);
    void hiddenProgress();
    void showVerfyBitmap(Bitmap bitmap);
    void showVerfyBitmapError();
}
