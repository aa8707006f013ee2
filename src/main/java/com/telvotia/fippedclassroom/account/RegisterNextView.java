/*
 * Callback contract for a registration step: SMS-code sent, captcha image loaded or failed,
 * registration completed, and progress hidden.
 */
package com.telvotia.fippedclassroom.account;

import android.graphics.Bitmap;

import com.telvotia.fippedclassroom.AnchViews;

public interface RegisterNextView extends AnchViews {
    void showSendVCodeSuccess();
    void showVerfyBitmap(Bitmap bitmap);

    void showVerfyBitmapError();

    void showCompleteRegisterSuccess();

    void hiddenProgress();
}
