/*
 * Shows the current user's paged activity-track feed in a pull list, and opens a detail screen
 * when a row is tapped. initData binds the adapter to one list that is changed in place. It must
 * run before get, because get's response handler writes into that list and adapter. get posts the
 * current page number and page size, parses the reply with fastjson, then replaces the list on a
 * refresh or appends to it on a load-more. On a failed load-more it steps currentPage back.
 */
package com.telvotia.fippedclassroom.fri.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fri.activity.PlayDetailActivity;
import com.telvotia.fippedclassroom.fri.adapter.NewsAdapter;
import com.telvotia.fippedclassroom.fri.model.NewsEntity;
import com.telvotia.fippedclassroom.fri.model.NewsListPojo;
import com.telvotia.fippedclassroom.model.UserInfoDetail;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends FriBaseFragment {
	private NewsListPojo pojo;
	/**
	 * Shared with the adapter: each success clears or appends to this same instance and then calls
	 * notifyDataSetChanged, so the reference must never be replaced.
	 */
	private List<NewsEntity> list; 
	private NewsAdapter adapter;
	protected static final boolean D = false;

	@Override
	public void initData() {
		 list = new ArrayList<NewsEntity>();
		 adapter = new NewsAdapter(mActivity, list);
		mAbPullListView.setAdapter(adapter);
		mAbPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// list positions are shifted by one for the pull list header
					if (position < 1 || position > list.size()) {
						return;
					}
					String type = list.get(position-1).getType();
					// Rows whose type is "FRIEND" do nothing on tap, and so does a null type; any
					// other type opens the detail screen.
					if (!"FRIEND".equals(type)) {
						Intent intent = new Intent(getActivity(), PlayDetailActivity.class);
						list.get(position-1).getActivity().getName();
						// FLAG_ACTIVITY_CLEAR_TOP makes Android reuse a PlayDetailActivity already
						// in the task, closing whatever sits above it, instead of stacking a
						// second copy.
						intent.putExtra("ActivityEntity", list.get(position-1).getActivity());
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						
					}
				}
		});
	}
	
	@Override
	public void get() {
		String url = Constant.SERVER_ADDRESS+"/activity/actTrackList.do?";
		 AbRequestParams params = new AbRequestParams();        
		 params.put("userId", String.valueOf(UserInfoDetail.getOwnUserId()));
		 params.put("page", String.valueOf(currentPage));
		 params.put("pageSize", String.valueOf(pageSize));
		 
		 // The stored session cookie is attached only when one exists; without it the request goes
		 // out with no Cookie header.
		 DBSharedPreferences mDbsp = new DBSharedPreferences(mActivity);
	     String cookie = mDbsp.getString("cookie");
	     if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		 getHttpUtil().post(url, params,new AbStringHttpResponseListener() {
		    	@Override
				public void onSuccess(int statusCode, String content) {
		    		super.onSuccess(statusCode, content);
		    		try {
		    			pojo = JSON.parseObject(content, NewsListPojo.class);
		    			 // total is read only from the first page, and later load-more requests
		    			 // compare against that value.
		    			 if(currentPage==1){
				         	total = pojo.total;
				         	Log.d(TAG, "total"+total);
				         }
			    		 // An empty page shows the no-content text, even during load-more, while
			    		 // rows already in list stay; an empty refresh clears list.
			    		 if(pojo.getRows().size() == 0) {
			    			 if(!isLoadmore){
			    				 list.clear();
			    			 }
			    			 tv_nocontent.setVisibility(View.VISIBLE);
			    		 }
				         else{
				        	 tv_nocontent.setVisibility(View.INVISIBLE);
				             if(isLoadmore){
				                 for( NewsEntity m : pojo.rows){
				                	 list.add(m);
				                 }
				             }
				             else{
				            	 list.clear();
				                 for( NewsEntity m : pojo.rows){
				                     list.add(m);
				                 }
				             }
				         }
				         Log.d(TAG, ""+list.size());
				     	adapter.notifyDataSetChanged();
					}
		    		catch (Exception e) {
						e.printStackTrace();
						// This undoes the page increment of a failed load-more, so the next
						// attempt asks for the same page again. For example, currentPage 3 fails
						// and falls back to 2, and the next load-more requests 3 once more. Page 1
						// is never decremented.
						if(isLoadmore && currentPage > 1){
							currentPage--;
						}
					}
		    	}
		    	@Override
				public void onStart() {
		    		super.onStart();
				}
		    	@Override
				public void onFinish() {
		    		super.onFinish();
		    		ll_pb.setVisibility(View.GONE);
		    		mAbPullListView.stopRefresh();
		    		mAbPullListView.stopLoadMore();
				}
		    	@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
		    		super.onFailure(statusCode, content, error);
		    		if(isLoadmore && currentPage > 1){
		    			currentPage--;
		    		}
		    	}		    	
		    });
	}
	@Override
	public void stopFresh() {
		ll_pb.setVisibility(View.GONE);
		mAbPullListView.stopRefresh();
	}

}
