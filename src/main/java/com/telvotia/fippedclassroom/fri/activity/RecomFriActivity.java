/*
 * Shows a paged, pull-to-refresh list of recommended friends fetched from the server, and opens a
 * detail screen for a chosen friend. onCreate builds the list, adapter, list view and HTTP helper;
 * onStart installs the refresh and load-more listener and requests page 1. get() posts the user
 * id, page and page size, with the stored cookie when present. Its response replaces the list on
 * refresh or appends to it on load more. The fields currentPage, isLoadmore and total are shared
 * between the listener and the response callbacks.
 */
package com.telvotia.fippedclassroom.fri.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fri.adapter.RecomFriActivityAdapter;
import com.telvotia.fippedclassroom.fri.model.FriendEntity;
import com.telvotia.fippedclassroom.fri.model.FriendUserEntityListPojo;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class RecomFriActivity extends AbActivity implements
        RecomFriActivityAdapter.OnRecomFriActivityListener {

    protected static final String TAG = RecomFriActivity.class.getSimpleName();
    private final static boolean D = false;
    private RecomFriActivityAdapter adatper;
    /**
     * The server-reported item count, taken only from page-1 responses; onLoadMore compares
     * against it to decide whether another page exists.
     */
    protected int total = 0;
    private AbPullListView mAbPullListView;
    private List<FriendEntity> list;
    private AbHttpUtil mAbHttpUtil = null;
    private Context mContext;
    /**
     * One-based page number; it is advanced before a load-more request and stepped back if that
     * request fails.
     */
    protected int currentPage = 1;
    protected int pageSize = 10;
    /**
     * Tells the response handler whether to append the rows or replace the list.
     */
    protected boolean isLoadmore;
    protected FriendUserEntityListPojo pojo;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_recommfri);
        mContext = this;
        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        initTitleBar();
        // Order matters: initData creates the adapter and initView finds the list view before
        // initCtrl attaches one to the other and creates mAbHttpUtil, which get() needs.
        initData();
        initView();
        initCtrl();
    }

    private void initTitleBar() {
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        mAbTitleBar.setTitleText("推荐好友");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Installed on each start, and page 1 is reloaded each time, so returning to this screen
        // refreshes the list.
        mAbPullListView
                .setAbOnListViewListener(new AbOnListViewListener() {
                    @Override
                    public void onRefresh() {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        isLoadmore = false;
                        currentPage = 1;
                        get();
                    }

                    @Override
                    public void onLoadMore() {
                        isLoadmore = true;
                        // With pageSize 10 and total 25: page 1 gives 10 < 25, so page 2 loads;
                        // then 20 < 25, so page 3 loads; then 30 is not below 25, so loading
                        // stops.
                        if (currentPage * pageSize < total) {
                            currentPage++;
                            get();
                        } else {
                            mAbPullListView.stopLoadMore();
                        }
                    }
                });
        isLoadmore = false;
        currentPage = 1;
        progressBar.setVisibility(View.VISIBLE);
        get();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void get() {
        String url = Constant.SERVER_ADDRESS + "friendcircle/recommendedFriends.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("userId", UserInfoDetail.getOwnUserId());
        params.put("page", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        // The saved session cookie is sent as a header only when one is stored.
        String cookie = new DBSharedPreferences(mContext).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                progressBar.setVisibility(View.INVISIBLE);
                try {
                    pojo = JSON.parseObject(content, FriendUserEntityListPojo.class);
                    // Only the first page's total is kept, so later pages cannot change the bound
                    // used by onLoadMore.
                    if (pojo != null && currentPage == 1) {
                        total = pojo.total;
                    }
                    if (pojo != null) {
                        if (isLoadmore) {
                            for (FriendEntity notity : pojo.rows) {
                                list.add(notity);
                            }
                        } else {
                            // A refresh clears the shared list before adding rows; the adapter
                            // holds the same list, so notifyDataSetChanged shows the change.
                            list.clear();
                            for (FriendEntity notity : pojo.rows) {
                                list.add(notity);
                            }
                        }
                        adatper.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.w(TAG, e.getMessage() + " session");
                    showToast(R.string.error_data);
                    // If the reply cannot be parsed, the page counter is rolled back so the next
                    // load more requests the same page again; page 1 is never decremented.
                    if (isLoadmore && currentPage > 1) {
                        currentPage--;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showToast(R.string.error_data);
                // A network failure applies the same rollback as a parse error.
                if (isLoadmore && currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onFinish() {
                // Both pull indicators are stopped here, whichever one started the request.
                progressBar.setVisibility(View.INVISIBLE);
                mAbPullListView.stopRefresh();
                mAbPullListView.stopLoadMore();
            }
        });
    }

    public void initView() {
        mAbPullListView = (AbPullListView) findViewById(R.id.mListView);
        mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(
                this.getResources().getDrawable(
                        R.drawable.progress_circular));
        mAbPullListView.getFooterView().setFooterProgressBarDrawable(
                this.getResources().getDrawable(
                        R.drawable.progress_circular));
    }

    public void initData() {
        list = new ArrayList<FriendEntity>();
        // The adapter is given this same list instance, so get() updates the display by changing
        // the list and notifying the adapter.
        adatper = new RecomFriActivityAdapter(mContext, list);
        adatper.setmRecomFriActivityListener(this);
    }

    public void initCtrl() {
        mAbPullListView.setAdapter(adatper);
        mAbHttpUtil = AbHttpUtil.getInstance(mContext);
    }

    @Override
    public void onDetail(FriendEntity entity) {
        Bundle pBundle = new Bundle();
        Log.d(TAG, "" + entity);
        pBundle.putSerializable("FriendEntity", entity);
        openActivity(FriDetailApplyActivity.class, pBundle);
    }

}
