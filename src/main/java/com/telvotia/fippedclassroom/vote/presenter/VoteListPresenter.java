/*
 * Presenter contract for the vote list screen: title display, initial load, pull refresh, paged
 * loading, bus unregistration on stop, and the callback that receives each fetched page.
 */
package com.telvotia.fippedclassroom.vote.presenter;

import com.telvotia.fippedclassroom.vote.model.VoteListResponse;

public interface VoteListPresenter {

    public void showTitle(int id);

    void showList();
    
    void onStop();
    
    public void Refresh();
    
    public void LoadMore();
    
    public void onVoteListReceived(VoteListResponse response);
}
