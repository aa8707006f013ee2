/*
 * Declares the callbacks a homework submit screen receives: voice upload with its id, attachment
 * upload, a success message and error details.
 */
package com.telvotia.fippedclassroom.homework.view;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;

public interface SubmitView extends MVPViews {
    void showVoiceUploadSuccess(String voiceId);

    void showAttachUploadSuccess();

    void showSuccess(String msg);

    void showErrorDetail(int code, String result, Throwable e);

}
