/*
 * Use case for the questionnaire list: ask for one page, receive the parsed list from the server,
 * then pass it on to the presenter.
 */
package com.telvotia.fippedclassroom.questionnaire.domain;

import android.content.Context;

import com.telvotia.fippedclassroom.questionnaire.model.entity.QuenstionListResponse;

public interface QuestionnairsUserCase extends UserCase {
    //从服务端拿数据
    void onQuesitionnairListReceived(QuenstionListResponse response);


    //请求问卷列表
    void getQuesitionnairListData(Context context, int currentPage, int isFresh);

    //发回数据给presenter
    void sendShowsToPresenter();
}
