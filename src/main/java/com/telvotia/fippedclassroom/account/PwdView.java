/*
 * Screen contract for the first recovery step; showError, showProgress and getContext, which
 * FindPwdPresenter calls, come from AnchViews, and each role form receives the whole verified
 * result model.
 */
package com.telvotia.fippedclassroom.account;

import android.graphics.Bitmap;

import com.telvotia.fippedclassroom.AnchViews;
import com.telvotia.fippedclassroom.model.HttpStateModel;

public interface PwdView extends AnchViews{
    void showVerfyBitmapError();

    void showWorkView(HttpStateModel httpStateModel);

    void showStudentView(HttpStateModel httpStateModel);

    void showFamilyView(HttpStateModel httpStateModel);

    void showSuccessOtherNameState(HttpStateModel httpStateModel);

    void showVerfyBitmap(Bitmap bitmap);

    void hiddenProgress();
}
