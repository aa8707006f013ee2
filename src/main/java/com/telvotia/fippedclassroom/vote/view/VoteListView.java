/*
 * View contract the vote list presenter drives: loading, refresh and load-more indicators,
 * rendering a VoteListResponse, error display and the title. The context the presenter needs comes
 * from MVPViews.
 */
package com.telvotia.fippedclassroom.vote.view;

import com.telvotia.fippedclassroom.questionnaire.view.MVPViews;
import com.telvotia.fippedclassroom.vote.model.VoteListResponse;

public interface VoteListView extends MVPViews {

    void showLoading();
    void hideLoading();

    void hideRefresh();
    
    void hideLoadMore();

    void showVoteList(VoteListResponse response);

    void showError(String message);

    void hideError();

    void setTitle(int id);

}
