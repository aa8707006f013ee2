/*
 * Server operations used by the questionnaire and vote screens. Each method returns void, so
 * results have to come back some other way than a return value.
 */
package com.telvotia.fippedclassroom.questionnaire.model;

import android.content.Context;

import java.util.List;

public interface DataSource {
    /**
     * Number of questionnaires asked for per page.
     */
    int PAGE_SIZE = 15;
    /**
     * List mode values: refresh replaces the items loaded so far, and load-more adds to them.
     */
    int MODEL_REFRESH = 0;
    int MODEL_LOADMORE = 1;
    void getQuenstionListResponse(Context context, int currentPage, int isRefresh);
    void answers(Context context, String questionID, List answers);
    void answers(String questionID, List answers) ;
    void stat(Context context, String questionID);
    void getVoteListResponse(Context context, int currentPage, int isRefresh);
    //添加候选人
    void addElect();
    //参选限制
    void runForElect();
}
