/*
 * Screen contract for the SMS-code and password-reset step, with separate progress indicators for
 * sending the code and resetting, plus captcha and success callbacks.
 */
package com.telvotia.fippedclassroom.account;

import android.graphics.Bitmap;

import com.telvotia.fippedclassroom.AnchViews;

public interface FindPwdNextView extends AnchViews {
    void showVcodeProgress();

    void hiddenVcodeProgress();

    void showVerfyBitmapError();

    void showVerfyBitmap(Bitmap bitmap);

    void showSendVCodeSuccess();

    void showResetPwdProgress();

    void hiddenResetPwdProgress();

    void showSuccess();
}
