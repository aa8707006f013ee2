/*
 * Shows a paged list of votes. onCreate gives the adapter an empty response's list, registers on
 * the UI bus and calls get, which posts the page index and page size to the vote list URL with the
 * stored cookie. Pull-to-refresh, load-more and a refresh bus event all set the shared currentPage
 * and isLoadmore fields before calling get. The response handler reads isLoadmore to decide
 * whether to append items or replace them. onDestroy stops the presenter and unregisters from the
 * bus.
 */
package com.telvotia.fippedclassroom.vote.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.questionnaire.model.net.NetApi;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.vote.model.Elect;
import com.telvotia.fippedclassroom.vote.model.VoteListBusEvent;
import com.telvotia.fippedclassroom.vote.model.VoteListResponse;
import com.telvotia.fippedclassroom.vote.presenter.VoteListPresenterImpl;
import com.telvotia.fippedclassroom.vote.view.VoteListView;
import com.telvotia.fippedclassroom.vote.view.adapter.VotelistAdater;
import com.squareup.otto.Subscribe;

/**
 * 投票列表页面
 *
 */
public class VoteListActivity extends AbActivity implements VoteListView {
    private static final String TAG = VoteListActivity.class.getSimpleName();

    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.mListView)
    AbPullListView mListView;
    private VotelistAdater mAdapter;

    private VoteListPresenterImpl mVoteListPresenter;

    /**
     * currentPage is the zero-based index sent as "page", and page is the page size of 4 sent as
     * "size".
     */
    private int currentPage = 0, page = 4;
    /**
     * Chosen by the gesture that started the latest request: true makes a successful response
     * append to the adapter, false makes it replace the adapter's items.
     */
    private boolean isLoadmore = false;
    /**
     * Element count from the last successful response; load-more compares it with currentPage *
     * page to decide whether more pages remain.
     */
    private int total = 0;
    VoteListResponse response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_votelist);
        ButterKnife.bind(this);
        // The adapter starts on the content list of an empty response, so the list view has an
        // adapter before the first request returns.
        response = new VoteListResponse();
        mAdapter = new VotelistAdater(this, response.content);
        mListView.setAdapter(mAdapter);
        mListView.getHeaderView().setHeaderProgressBarDrawable(this.getResources()
                .getDrawable(R.drawable.progress_circular));
        mListView.getFooterView().setFooterProgressBarDrawable(this.getResources()
                .getDrawable(R.drawable.progress_circular));
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mVoteListPresenter = new VoteListPresenterImpl(this);
        mVoteListPresenter.showTitle(R.string.vote_title);
        // Registering here lets isrefresh receive VoteListBusEvent posts for as long as the
        // activity lives; onDestroy unregisters it.
        BusProvider.getUIBusInstance().register(this);
        initListener();
        get();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats row 0 as the list header, so adapter index is position minus
                // one; tapping position 3 opens the vote at adapter index 2.
                if (position != 0 && position <= mAdapter.getCount()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("VoteId", ((Elect) mAdapter.getItem(position - 1)).getId());
                    openActivity(VoteDetailActivity.class, bundle);
                }
            }
        });
        mListView.setAbOnListViewListener(new AbOnListViewListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts at page 0 in replace mode, so stale pages are dropped rather
                // than appended to.
                currentPage = 0;
                isLoadmore = false;
                get();
            }

            @Override
            public void onLoadMore() {
                isLoadmore = true;
                // With page 4, currentPage 1 and total 10, 4 < 10 so page index 2 is requested;
                // with currentPage 2 and total 8, 8 < 8 fails and only the footer spinner stops.
                if (currentPage * page < total) {
                    currentPage += 1;
                    get();
                } else {
                    //加载全部
                    mListView.stopLoadMore();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showVoteList(VoteListResponse response) {


    }

    public void getContent() {

    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void hideError() {
    }

    /**
     * Description:设置导航
     */
    @Override
    public void setTitle(int resId) {
        // The right views are cleared before the add button is inflated, so calling setTitle again
        // does not stack a second button.
        WindowsUtil.initDisplayTitle(this, resId);
        AbTitleBar titleBar = getTitleBar();
        getTitleBar().clearRightView();
        View btnAddView = mInflater.inflate(R.layout.add_btn, null);
        btnAddView.setPadding(0, 0, 15, 0);
        mAbTitleBar.addRightView(btnAddView);
        getTitleBar().setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        ImageView IvAdd = (ImageView) btnAddView.findViewById(R.id.IvAdd);
        IvAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent startIntent = new Intent(VoteListActivity.this, PubVoteActivity.class);
                startActivity(startIntent);
            }
        });
        // The click listener is attached first; for student or parent roles the button is then
        // removed with GONE, so those users cannot open the publish screen from here.
        int role = UserInfoDetail.getOwnRole();
        if (UserRole.isStudentOrParent(role)) {
            IvAdd.setVisibility(View.GONE);
        }
        titleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    @Override
    public void hideRefresh() {
        mListView.stopRefresh();
    }

    @Override
    public void hideLoadMore() {
        mListView.stopLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVoteListPresenter.onStop();
        BusProvider.getUIBusInstance().unregister(this);
    }

    @Subscribe
    public void isrefresh(VoteListBusEvent voteListBusEvent) {
        // Any post of a VoteListBusEvent with isrefresh set reloads from page 0 and replaces the
        // list, just like a pull-to-refresh.
        if (voteListBusEvent.isrefresh) {
            currentPage = 0;
            isLoadmore = false;
            get();
        }
    }

    /**
     * onStart reads this to decide whether to show the centre progress bar.
     */
    public boolean listIsEmpty() {
        return mAdapter.getCount() == 0;
    }

    public void get() {
        AbRequestParams params = new AbRequestParams();
        params.put("page", String.valueOf(currentPage));
        params.put("size", String.valueOf(page));
        String cookie = FLApplication.dbsp.getLocCookies();
        // The Cookie header is only sent when a stored cookie exists; otherwise the request goes
        // out without one.
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(this).post(NetApi.VOTE_LIST_URL, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                // The centre spinner appears only while the list is empty; when rows are already
                // shown, the pull header or footer is the visible progress indicator.
                if (listIsEmpty()) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    VoteListResponse mVoteListResponse = JSON.parseObject(content, VoteListResponse.class);
                    // total is refreshed on every successful parse, in both append and replace
                    // modes.
                    total = mVoteListResponse.totalElements;
                    if (isLoadmore) {
                        mAdapter.addItem(mVoteListResponse.content);
                    } else {
                        mAdapter.refreshItem(mVoteListResponse.content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // onLoadMore advanced currentPage before calling get, so a parse failure steps
                    // it back and the next load-more retries the same index; currentPage 2 becomes
                    // 1, and the next load-more asks for 2 again. The > 0 check keeps the index
                    // from going negative.
                    if (isLoadmore && currentPage > 0) {
                        currentPage -= 1;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                // An HTTP failure rolls back the load-more page index in the same way as a parse
                // failure.
                if (isLoadmore && currentPage > 0) {
                    currentPage -= 1;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both pull indicators and the centre bar are stopped together, since this
                // listener does not record which gesture started the request.
                mListView.stopRefresh();
                mListView.stopLoadMore();
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

}
