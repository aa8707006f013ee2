/*
 * Use case for questionnaire statistics: ask for them by questionnaire id, receive the server's
 * string reply and send it to the presenter.
 */
package com.telvotia.fippedclassroom.questionnaire.domain;

import android.content.Context;

public interface StatCase extends UserCase{
    //从服务端拿数据
    void requestStatReceived(String response);


    //请求统计
    void requestStat(final Context context, String quesId);

    //发回数据给presenter
    void sendShowsToPresenter();
}
