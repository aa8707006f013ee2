/*
 * Shows a paged, pull-to-refresh list of replies fetched from the friendReplyInfo endpoint and
 * opens the reply editor for a tapped row. onStart and pull-to-refresh reset to page 1 and reload,
 * while load-more advances currentPage only while the pages fetched so far have not yet covered
 * total. get() posts the page request, and its success callback either replaces or extends the
 * list shown by the adapter. isLoadmore and currentPage are shared between the list listeners and
 * the response callbacks, so each trigger sets them before calling get(). A row's reply tap
 * reaches onReplyClick, which opens MessageReplyCommentAndWeiboActivity with that entry.
 */
package com.telvotia.fippedclassroom.weibo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.weibo.model.ReplyEntity;
import com.telvotia.fippedclassroom.weibo.model.ReplyListPojo;
import com.telvotia.fippedclassroom.weibo.weibohome.adapter.MessageWeiboReplyListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MessageReplyDetailActivity extends AbActivity implements  MessageWeiboReplyListAdapter.OnMessageReplyClickListener{
	private static final String TAG = MessageReplyDetailActivity.class.getSimpleName();
	private static final boolean D = false;
	private Context mContext;
	
	private MessageWeiboReplyListAdapter messageWeiboReplyListAdapter;
	/**
	 * Handed to the adapter in initCtrl; get() fills it and then calls notifyDataSetChanged.
	 */
	private List<ReplyEntity> list;
	private LinearLayout netErrorItem;
	private ProgressBar pb;
	private TextView netErrorTextReload;
	ImageLoader imageLoader;

	private AbHttpUtil mAbHttpUtil = null;//网络连接
	
	// ListView下拉上啦控件
	private AbPullListView mAbPullListView = null;
	// 总条数
	private int total = 0;
	// 每页的数据数
	private int pageSize = 20;
	// 当前滑动的页数
	private int currentPage = 1;
	// 返回数据
	private ReplyListPojo pojo = null;	
	/**
	 * Tells the response callbacks whether to append (true) or replace (false) the list and
	 * whether to roll back currentPage on failure.
	 */
	private boolean isLoadmore = false;  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_replylist_main);
		mContext  = MessageReplyDetailActivity.this;
		// Created before initCtrl so the adapter is built over a non-null list.
		list  =  new ArrayList<ReplyEntity>();
		mAbHttpUtil = AbHttpUtil.getInstance(mContext);
		initTitleBar();
		initView();
		initCtrl();
	}
	
	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		WindowsUtil.initDisplayDefaultTitle(MessageReplyDetailActivity.this, R.string.relate_me);
	}
	

	/**
	 * 初始化控件
	 */
	private void initView() {
		mAbPullListView = (AbPullListView) findViewById(R.id.mListView);
		netErrorItem = (LinearLayout)findViewById(R.id.netError);
		netErrorTextReload = (TextView)netErrorItem.findViewById(R.id.btnReLoadClass);
		pb = (ProgressBar) findViewById(R.id.pb);
	}
	
	/**
	 * 初始化控制
	 */
	public void initCtrl() {
		mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullListView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		messageWeiboReplyListAdapter = new MessageWeiboReplyListAdapter(mContext,list);
		mAbPullListView.setAdapter(messageWeiboReplyListAdapter);

		// Registers this activity so reply taps on a row reach onReplyClick.
		messageWeiboReplyListAdapter.setMessageReplyClickListener(this);

		//设置监听器
		setListViewRLListener();
	}
	
	/**
	 * 设置下拉刷新监听 
	 */
	private void setListViewRLListener() {

		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {
				// A refresh always restarts from page 1 and replaces the current rows.
				isLoadmore = false; 
				currentPage = 1;
				get();
			}

			@Override
			public void onLoadMore() {
				isLoadmore = true;  
				// Example with pageSize 20 and total 45: page 1 gives 20<45, so page 2 is loaded;
				// then 40<45 loads page 3; then 60<45 is false and only the footer is stopped.
				if(currentPage*pageSize<total){
					currentPage++;
					get();
				}else{
					mAbPullListView.stopLoadMore();
				}
			}
		});
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs each time the activity becomes visible, including on return from the reply editor,
		// so the list is reloaded from page 1.
		currentPage = 1;
		isLoadmore = false;
		get();
	}
	
	/**
	 * @Description:获取数据
	 * @return void 返回类型
	 */
	public void get(){
		String url = Constant.SERVER_ADDRESS + "homeschool/friendReplyInfo.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("blogid",""); 
		params.put("type", String.valueOf(1)); 
		params.put("page", String.valueOf(currentPage)); 
		params.put("pageSize", String.valueOf(pageSize));
		DBSharedPreferences mPreference = new DBSharedPreferences(mContext);
		String cookie = mPreference.getString("cookie");
		if(cookie != null){
			params.putHeader("Cookie",cookie);
		}
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener(){
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					pojo =  JSON.parseObject(content,ReplyListPojo.class);
					// total is taken only from page 1 responses, so later pages rely on the count
					// from the first page.
					if(currentPage == 1 && pojo != null){
						total = pojo.total;
					}
					if(pojo != null){
						// Load-more appends after the existing rows; a refresh clears first, so
						// page 1 replaces the whole list.
						if(isLoadmore){
							for (ReplyEntity mReply: pojo.rows) {
								list.add(mReply);
							}						
						}else{
							list.clear();
							for (ReplyEntity mReply: pojo.rows) {
								list.add(mReply);
							}
						}
						messageWeiboReplyListAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					Toast.makeText(mContext, R.string.exception_data, Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Undoes the increment made in onLoadMore so the next attempt asks for the same
				// page; refreshes and page 1 are left unchanged.
				if(isLoadmore && currentPage > 1){
					currentPage--;
				}
				Toast.makeText(mContext, R.string.error_data, Toast.LENGTH_SHORT).show();
				// The network-error panel appears only when there is nothing listed; otherwise the
				// rows already loaded stay visible.
				if(list!=null && list.size() ==0){
					netErrorItem.setVisibility(View.VISIBLE);
				}else {
					netErrorItem.setVisibility(View.GONE);
				}
			}
			@Override
			public void onFinish() {
				// Stops both the header and footer animations whichever one started the request,
				// and hides the initial progress bar.
				mAbPullListView.stopLoadMore();
				mAbPullListView.stopRefresh();
				pb.setVisibility(View.GONE);
			}
		});
	}




	public void reply(ReplyEntity replyEntity){
		Bundle pBundle = new Bundle();
		// Uses the "ReplyEntity" key that MessageReplyCommentAndWeiboActivity reads in onCreate.
		pBundle.putSerializable("ReplyEntity",replyEntity);
		openActivity(MessageReplyCommentAndWeiboActivity.class, pBundle);
	}

	@Override
	public void onReplyClick(ReplyEntity replyEntity, int position) {
		reply(replyEntity);
	}
}
