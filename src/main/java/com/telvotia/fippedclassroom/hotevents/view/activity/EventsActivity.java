/*
 * Shows a paged pull-to-refresh list of events fetched by POST and opens EventsDetailActivity with
 * the tapped event's id. onCreate finds the views, sets the title and adapter, triggers the first
 * get() for page 1 and then attaches the listeners. Refresh and load-more set the shared page and
 * isLoadmore fields before calling get(). The asynchronous callbacks read those fields to replace
 * or append rows, roll a page back on failure and toggle the empty-list text.
 */
package com.telvotia.fippedclassroom.hotevents.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.ab.view.titlebar.AbTitleBar;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.hotevents.model.EventDetailEntity;
import com.telvotia.fippedclassroom.hotevents.model.EventsPojo;
import com.telvotia.fippedclassroom.hotevents.view.adapter.EventsAdapter;
import com.telvotia.fippedclassroom.utils.CommonUtils;

import java.util.ArrayList;

public class EventsActivity extends AbActivity {

	private static String TAG = null;

	private Activity mActivity;
	private AbPullListView mAbPullListView;
	private LinearLayout ll_pb;
	private EventsAdapter mAdapter;
	private AbHttpUtil httpUtil;
	private ArrayList<EventDetailEntity> list;

	/**
	 * Item count reported by the last successful response; onLoadMore compares it with page to
	 * decide whether another request is sent.
	 */
	private int total = 0;
	private int page = 1;
	/**
	 * Tells the response callbacks whether new rows go after the current ones or replace them.
	 */
	private boolean isLoadmore = false;
	@Bind(R.id.tv_nocontent)
	public TextView tv_nocontent;
	private View errorItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.events_activity);
		TAG = this.getClass().getSimpleName();
		mActivity = this;
		// initView must run before initData, because initData attaches the adapter to the list
		// view found here.
		initView();
		initTitle();
		initData();
		initListener();
		setListViewRLListener();
	
	}

	private void initTitle() {
		AbTitleBar abtitileBar = getTitleBar();
		abtitileBar.setTitleText(R.string.events_title);
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		abtitileBar.setLogo(R.drawable.button_selector_back);
		abtitileBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

	}

	private void initListener() {
		mAbPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the pull list's header row, so data rows start at 1 and map to
				// list index position-1; taps outside that range are ignored.
				if (position < 1 || position > list.size()) {
					return;
				}
				startActivity(new Intent(mActivity,EventsDetailActivity.class)
						.putExtra("event_id",list.get(position-1).getId()));
			}
		});
	}

	private void initView() {
		mAbPullListView = (AbPullListView) findViewById(R.id.mListView);
		// tv_nocontent is filled here by findViewById.
		tv_nocontent = (TextView) findViewById(R.id.tv_nocontent);
		mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		mAbPullListView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		ll_pb = (LinearLayout) findViewById(R.id.ll_pb);
		errorItem = findViewById(R.id.rl_error_item);
		httpUtil = AbHttpUtil.getInstance(this);
	}

	private void initData() {
		// The adapter keeps this same list, so later clear or addAll calls followed by refresh()
		// redraw the rows.
		list = new ArrayList<>();
		mAdapter = new EventsAdapter(mActivity,list);
		mAbPullListView.setAdapter(mAdapter);
		get();
	}



	public void get() {
		String url = Constant.SERVER_ADDRESS+"/business/phonefieryactivitylist.do";
		AbRequestParams params = new AbRequestParams();
		params.put("page", String.valueOf(page));
		DBSharedPreferences db = new DBSharedPreferences(mActivity);
		String cookie = db.getString("cookie");
		// The saved session cookie is sent as a header only when one has been stored.
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		httpUtil.post(url, params,new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					EventsPojo pojo = JSON.parseObject(content, EventsPojo.class);
					if (pojo != null) {
						total = pojo.dto.getCount();
						ArrayList<EventDetailEntity> mlist = pojo.dto.getList();
						// A refresh replaces every row, while a load-more appends the new page
						// after the existing rows.
						if (isLoadmore) {
							list.addAll(mlist);
						} else {
							list.clear();
							list.addAll(mlist);
						}
						mAdapter.refresh();
					}
				} catch (Exception e) {
					// A parse error, or a null row list making addAll throw, lands here; a
					// load-more then gives its page back just as onFailure does.
					e.printStackTrace();
					if (isLoadmore) {
						page--;
					}
				}
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				// A failed load-more gives its page back so the next pull asks for it again.
				if (isLoadmore) {
					page--;
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and failure. The empty text shows whenever the adapter
				// has no rows, and both indicators are stopped whichever action started the
				// request.
				if(mAdapter !=null && mAdapter.getCount() == 0){
					tv_nocontent.setVisibility(View.VISIBLE);
				}else{
					tv_nocontent.setVisibility(View.GONE);
				}
				mAbPullListView.stopLoadMore();
				mAbPullListView.stopRefresh();
			}
		});
	}

	public void setListViewRLListener() {
		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {
                if (!CommonUtils.isNetWorkConnected(mActivity)) {
                    errorItem.setVisibility(View.VISIBLE);
                    stopFresh();
                }else {
                    errorItem.setVisibility(View.GONE);
                }
                // Refresh always restarts from page 1 in replace mode, and get() runs even when
                // the error row is shown.
                isLoadmore = false;
				page = 1;
				get();
			}

			@Override
			public void onLoadMore() {
                if (!CommonUtils.isNetWorkConnected(mActivity)) {
                    errorItem.setVisibility(View.VISIBLE);
                    stopFresh();
                }else {
                    errorItem.setVisibility(View.GONE);
                }
                isLoadmore = true;
				// For example with total 30, at page 2 the check 24 >= 30 fails so page 3 is
				// requested; at page 3, 36 >= 30 holds and loading stops without a request.
				if (page * 12 >= total) {
					mAbPullListView.stopLoadMore();
				} else {
					page ++;
					get();
				}
			}
		});
	}

	/**
	 * Hides the ll_pb progress layout and ends the pull-down animation; it is used when no network
	 * is found.
	 */
	public void stopFresh() {
		ll_pb.setVisibility(View.GONE);
		mAbPullListView.stopRefresh();
	}

	
}
