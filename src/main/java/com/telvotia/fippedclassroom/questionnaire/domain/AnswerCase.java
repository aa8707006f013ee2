/*
 * Use case for submitting questionnaire answers: send them, take the server's reply and pass that
 * reply on to the presenter.
 */
package com.telvotia.fippedclassroom.questionnaire.domain;

import android.content.Context;

import java.util.List;

public interface AnswerCase extends UserCase {
    //从服务端拿数据
    void onAnsweredReceived(String response);


    //提交答案
    void requestSubmitAnswer(final Context context, String answerId, List contents);

    //发回数据给presenter
    void sendShowsToPresenter();
}
