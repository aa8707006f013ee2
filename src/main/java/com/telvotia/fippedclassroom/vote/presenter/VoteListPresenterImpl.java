/*
 * Drives the vote list screen by forwarding page requests to a VoteListUseCase and pushing results
 * to the VoteListView. The constructor registers the instance on the UI Otto bus, so
 * onVoteListReceived runs when a VoteListResponse is posted there; onStop must be called to
 * unregister it. showList and Refresh request page 0, while LoadMore advances only while earlier
 * pages have not covered totalElements. The last received response is kept so LoadMore can compare
 * against its total.
 */
package com.telvotia.fippedclassroom.vote.presenter;

import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.vote.domain.VoteListUseCase;
import com.telvotia.fippedclassroom.vote.domain.VoteListUserCaseControl;
import com.telvotia.fippedclassroom.vote.model.VoteListResponse;
import com.telvotia.fippedclassroom.vote.view.VoteListView;
import com.squareup.otto.Subscribe;

public class VoteListPresenterImpl implements VoteListPresenter {
	private VoteListUseCase control;
	private VoteListView mVotelistView;
    /**
     * Zero-based page index sent to the use case; reset by Refresh and incremented by LoadMore.
     */
    private int currentPage = 0;
    private int total;
    /**
     * Used only in LoadMore's bound check; it is never passed to the use case.
     */
    private int pageSize = 5;
    private boolean isFresh = false;
    
    /**
     * Starts as an empty response so LoadMore can read totalElements before any page has arrived.
     */
    VoteListResponse response = new VoteListResponse();
    
    public VoteListPresenterImpl(VoteListView mVotelistView) {
    	BusProvider.getUIBusInstance().register(this);
        this.mVotelistView = mVotelistView;
        control = new VoteListUserCaseControl(mVotelistView.getContext());
    }

    @Override
    public void showTitle(int id) {
        mVotelistView.setTitle(id);
    }

    @Override
    public void showList() {
        mVotelistView.showLoading();
        // The second argument is 0 for a first-page load and 1 for pages appended by LoadMore.
        control.execute(currentPage,0);
    }

	@Override
	public void onStop() {
		BusProvider.getUIBusInstance().unregister(this);
	}

	@Override
	public void Refresh() {
		currentPage=0;
		control.execute(currentPage,0);
		isFresh=true;
	}
	
    public boolean isFresh() {
        return isFresh;
    }

	@Override
    public void LoadMore(){
        isFresh = false;
        // With pageSize 5 and totalElements 12, successive calls request pages 1, 2 and 3 (0, 5
        // and 10 are below 12); at page 3, 15 is not below 12, so the load-more indicator is
        // hidden instead.
        if (currentPage*pageSize < response.totalElements) {
            currentPage++;
            control.execute(currentPage, 1);
        }
        else{
            mVotelistView.hideLoadMore();
        }
    }

    @Subscribe
	@Override
	public void onVoteListReceived(VoteListResponse response) {
        // Stored so the next LoadMore compares against this response's totalElements.
        this.response  = response;
        mVotelistView.hideLoading();
        mVotelistView.hideLoadMore();
        mVotelistView.hideRefresh();
        mVotelistView.showVoteList(response);
	}
}
