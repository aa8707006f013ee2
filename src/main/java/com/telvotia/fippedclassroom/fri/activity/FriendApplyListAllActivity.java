/*
 * Pages incoming friend applications from the server into a pull-to-refresh list. Tapping a row's
 * agree action opens FriDetailAcceptActivity with that entry. Paging state is shared through
 * currentPage, isLoadmore and total. onResume and pull-down both reset to page 1 in replace mode,
 * while pull-up advances one page in append mode only while more rows remain. get() posts the
 * current page and either replaces or extends the single list the adapter renders. On a failed
 * load-more, get() steps the page back so it can be retried.
 */
package com.telvotia.fippedclassroom.fri.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.telvotia.fippedclassroom.fri.adapter.FriendApplyListAdapter;
import com.telvotia.fippedclassroom.fri.model.ApplyFriendEntity;
import com.telvotia.fippedclassroom.fri.model.ApplyFriendUserEntityListPojo;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有申请列表页
 */
public class FriendApplyListAllActivity extends AbActivity implements FriendApplyListAdapter.OnAgreeFrendListener{
	protected static final String TAG = FriendApplyListAllActivity.class.getSimpleName();

    private Context mContext;
	private AbHttpUtil mAbHttpUtil;
	
 	private AbPullListView mAbPullListView;
    /**
     * This is the same instance handed to the adapter. get() mutates it in place and then
     * notifies, so it must not be reassigned.
     */
    private List<ApplyFriendEntity> list;
    private FriendApplyListAdapter adapter;
    private ProgressBar progressBar;
    public ApplyFriendUserEntityListPojo pojo;

    /**
     * Rows requested per page; onLoadMore also uses it to decide whether another page exists.
     */
    public int pageSize = 20; 
	
	/**
	 * Taken from the first page's response. While it is 0, onLoadMore never requests more.
	 */
	public int total = 0;
	public int currentPage = 1;
	/**
	 * Chooses between appending the response rows (true) and replacing the list (false).
	 */
	public boolean isLoadmore = false;

	private static final boolean D = false;
	private int activityId;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_fri_contact);
	    mContext = this;
	    
	    progressBar = (ProgressBar)findViewById(R.id.progressBar);
	    
	    initTitleBar();
	    initView();
	    //列表初始化
	    setListViewRLListener();
	    
	    mAbHttpUtil = AbHttpUtil.getInstance(mContext);
	    
	    getIntent();
	    
        // The list and adapter are created here in onCreate, which runs before onResume triggers
        // the first get(), so the response always has a list to fill.
        list = new ArrayList<ApplyFriendEntity>() ;
        adapter = new FriendApplyListAdapter(mContext,list);
        adapter.setListener(this);
        mAbPullListView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The request runs on every resume, not only on create, and reloads from the first page.
		progressBar.setVisibility(View.VISIBLE);
		isLoadmore = false;
		currentPage = 1;
		get();
	}
	
	private void initView() {
        mAbPullListView = (AbPullListView)findViewById(R.id.mListView);
	}
	
	private void initTitleBar() {
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.setTitleText("申请列表");
	}
	
    /***
     * 获取列表数据
     */
    private void get() {
    	 final String url = Constant.SERVER_ADDRESS+"/friendcircle/friendApply.do?";
			final AbRequestParams params = new AbRequestParams();
			params.put("pageSize", String.valueOf(pageSize));
			// Pages are 1-based: the first request sends page=1.
			params.put("page", String.valueOf(currentPage));//第几页
			DBSharedPreferences dbsp = new DBSharedPreferences(mContext);
			String  cookie = dbsp.getString("cookie");
			if(cookie!=null){
				params.putHeader("Cookie", cookie);
			}
			mAbHttpUtil.post(url,params, new AbStringHttpResponseListener() {
	            @Override
	            public void onSuccess(int statusCode, String content) {
	            	try {
	            		progressBar.setVisibility(View.INVISIBLE);
	            		pojo = JSON.parseObject(content,ApplyFriendUserEntityListPojo.class);
	            		// pojo.total is read only for the first page, when the body was parsed.
	            		if(pojo!=null && currentPage==1){
	            			total = pojo.total;
		            		Log.d(TAG, "total"+total);
	            		}

            			if(pojo!=null){
        	                // In load-more mode the rows are appended; for example, a second page
        	                // of 20 grows the list from 20 to 40. A refresh clears the list first,
        	                // so stale rows from earlier pages disappear.
        	                if(isLoadmore){
        	                	for(ApplyFriendEntity notity:pojo.rows){
        	                		list.add(notity);
        						}
        	                }else{
        	                	list.clear();
        	                	for(ApplyFriendEntity notity:pojo.rows){
        	                		list.add(notity);
        						}
        	                }
            			}
	                    adapter.notifyDataSetChanged();	                    
	                    // The check counts the whole adapter, not just this page, so the empty
	                    // notice appears only when no applications are loaded at all.
	                    if(adapter.getCount()==0){
	                    	showToast("暂无任何申请记录");
	                    }
	            	} catch (Exception e) {
						e.printStackTrace();
						// Stepping back lets the next pull-up retry the same page. For example, a
						// failed page 3 returns currentPage to 2, and the next onLoadMore
						// increments it to 3 again.
						if(isLoadmore && currentPage > 1){
							currentPage--;
						}
					}
	           }

	            @Override
	        	public void onStart() {

	        	}
	            
	            
	            @Override
	        	public void onFailure(int statusCode, String content,Throwable error) {
	        		Log.w(TAG, content+"-error"+statusCode+error.getMessage());
	        		showToast(R.string.error_data);
	        		if(isLoadmore && currentPage > 1){
	        			currentPage--;
	        		}
	        	}
	            
	            @Override
	            public void onFinish() {
		    		// Both the refresh and the load-more indicators are stopped whichever one
		    		// started the request, and on both success and failure.
		    		progressBar.setVisibility(View.INVISIBLE);
					mAbPullListView.stopRefresh();
					mAbPullListView.stopLoadMore();
	            }
	            });
    }
    
    /**
     * 监听下拉，上拉，必须实现
     */
    public void setListViewRLListener(){

    	mAbPullListView.setAbOnListViewListener(new AbOnListViewListener(){

			@Override
			public void onRefresh() {
				progressBar.setVisibility(View.VISIBLE);
				isLoadmore = false;
				currentPage = 1;
				get();
			}

			@Override
			public void onLoadMore() {
				isLoadmore = true;
				// For example, with total 45 and pageSize 20: 1×20<45 loads page 2, 2×20<45 loads
				// page 3, and 3×20=60≥45 stops. isLoadmore is set true even when no request is
				// made, and the next refresh sets it back.
				if((currentPage*pageSize)<total){
					currentPage++;
					get();
				}else{
					mAbPullListView.stopLoadMore();
				}
			}
    		
    	});
    }

    //查看
	@Override
	public void onAgree(ApplyFriendEntity mApplyFriendEntity) {
		// The selected entry is passed under the key "ApplyFriendEntity".
		Bundle pBundle = new Bundle();
		pBundle.putSerializable("ApplyFriendEntity", mApplyFriendEntity);
		openActivity(FriDetailAcceptActivity.class,pBundle);
	}
	
}
