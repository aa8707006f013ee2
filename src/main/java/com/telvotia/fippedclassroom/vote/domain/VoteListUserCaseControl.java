/*
 * Fetches vote list pages through DataSourceImpl and relays each VoteListResponse from the rest
 * bus to the UI bus. execute registers this object on the rest bus before requesting, so the Otto
 * subscriber onVoteListReceived gets the reply. sendShowsToPresenter unregisters it once no
 * request is pending.
 */
package com.telvotia.fippedclassroom.vote.domain;

import android.content.Context;

import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.questionnaire.model.DataSource;
import com.telvotia.fippedclassroom.questionnaire.model.net.DataSourceImpl;
import com.telvotia.fippedclassroom.vote.model.VoteListResponse;
import com.squareup.otto.Subscribe;

public class VoteListUserCaseControl implements VoteListUseCase {

    DataSource mVoteListDataSource;
    public VoteListResponse response;
    public Context context;
    /**
     * Requests still awaiting a reply. Two execute calls raise it to 2 and register once; the
     * first reply drops it to 1 and keeps the subscription, and the second drops it to 0 and
     * unregisters.
     */
    private int pendingRequests;

    public VoteListUserCaseControl(Context context) {
        this.context = context;
        this.mVoteListDataSource = new DataSourceImpl();
    }

    @Override
    public void execute(int currentPage,int modelRefresh) {
        // Registers on the rest bus before requesting, so the response event is not missed.
        // sendShowsToPresenter unregisters once every pending request has had its response.
        if (pendingRequests++ == 0) {
            BusProvider.getRestBusInstance().register(this);
        }
        getVoteListData(context,currentPage,modelRefresh);
    }

    public void getVoteListData(Context context,int currentPage,int isFresh) {
        mVoteListDataSource.getVoteListResponse(context,currentPage,isFresh);
    }

    @Subscribe
    public void onVoteListReceived(VoteListResponse mresponese) {
        response = mresponese;
        sendShowsToPresenter();
    }

    @Override
    public void sendShowsToPresenter() {
        // The latest response is posted even when nothing is pending, and the counter never goes
        // below zero.
        BusProvider.getUIBusInstance().post(response);
        if (pendingRequests > 0 && --pendingRequests == 0) {
            BusProvider.getRestBusInstance().unregister(this);
        }
    }


}
