/*
 * Contract for loading votes: a page is requested with a refresh flag, its response is received,
 * and the response is then forwarded to the presenter.
 */
package com.telvotia.fippedclassroom.vote.domain;

import android.content.Context;

import com.telvotia.fippedclassroom.questionnaire.domain.UserCase;
import com.telvotia.fippedclassroom.vote.model.VoteListResponse;

public interface VoteListUseCase extends UserCase{

    public void getVoteListData(Context context,int currentPage,int isFresh);

    public void onVoteListReceived(VoteListResponse mresponese);


    void sendShowsToPresenter();

}
