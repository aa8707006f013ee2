/*
 * Lists the activities the user has organized, loaded page by page into the inherited
 * pull-to-refresh list. initData builds list and an adapter bound to that same instance, and get()
 * refills list in place before notifying the adapter. Every resume forces a first-page refresh, so
 * the list is rebuilt each time the fragment comes back into view. Responses replace list on a
 * refresh and extend it on a load-more. A tapped row opens PlayDetailActivity with its entity.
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
import com.telvotia.fippedclassroom.fri.adapter.MyPubActAdapter;
import com.telvotia.fippedclassroom.fri.model.MyPubActEntity;
import com.telvotia.fippedclassroom.fri.model.MyPubListPojo;
import com.telvotia.fippedclassroom.model.UserInfoDetail;

import java.util.ArrayList;
import java.util.List;

public class PubMyPlayFragment extends FriBaseFragment{
	
	public MyPubActAdapter adapter;
	public MyPubListPojo pojo;
	
	public List<MyPubActEntity> list;
	
	/**
	 * Reloads every time the fragment resumes, for example after returning from the detail screen.
	 * It starts again from the first page as a refresh.
	 */
	@Override
	public void onResume() {
		super.onResume();
		currentPage = 1;
		// Clearing isLoadmore makes the response replace the list instead of appending to it; a
		// stale true would add page 1 after the old rows.
		isLoadmore = false;
		get();
	}
	
	@Override
	public void initData() {
		// This single list instance is what the adapter displays; the callback mutates it in
		// place, so a new instance here would detach it from the adapter.
		list = new ArrayList<MyPubActEntity>();
		adapter = new MyPubActAdapter(mActivity, list);
		mAbPullListView.setAdapter(adapter);
		mAbPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions run one ahead of list, so 1 is subtracted. The header and the
				// footer open nothing.
				if (position < 1 || position > list.size()) {
					return;
				}
				Intent intent = new Intent(getActivity(),PlayDetailActivity.class );
				intent.putExtra("ActivityEntity",  list.get(position - 1));
				// CLEAR_TOP closes any activities stacked above an existing PlayDetailActivity
				// instead of adding another on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		
	}

	@Override
	public void get() {
		String url = Constant.SERVER_ADDRESS  + "activity/myOrganizedActivity.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("userId", String.valueOf(UserInfoDetail.getOwnUserId()));
		params.put("page", String.valueOf(currentPage));
		params.put("pageSize", String.valueOf(pageSize));
		
		// The session cookie is attached only when one has been stored; a null value sends the
		// request without it.
		String sessionID = new DBSharedPreferences(mActivity).getString("cookie");
		if (sessionID != null) {
			params.putHeader("Cookie", sessionID);
		}
		
		getHttpUtil().post(url, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					// If parsing fails or rows is null, the exception lands in the catch below and
					// list stays as it was.
					pojo =  JSON.parseObject(content,MyPubListPojo.class);
					// Only the page-1 response sets total; later pages leave it alone.
					if(currentPage == 1)
					{
						total = pojo.total;
						Log.d(FriBaseFragment.TAG, "total" + total);
					}
					// An empty page shows the no-content text. A refresh clears the list; load-more keeps it.
					if(pojo.getRows().size() == 0)
					{
						if(!isLoadmore)
						{
							list.clear();
						}
						tv_nocontent.setVisibility(View.VISIBLE);
					}
					else
					{
						tv_nocontent.setVisibility(View.INVISIBLE);
						if(isLoadmore)
						{
							for(MyPubActEntity notity : pojo.rows)
							{
								list.add(notity);
							}
						}else
						{
							list.clear();
							for(MyPubActEntity notity : pojo.rows)
							{
								list.add(notity);
							}
						}
					}
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					// On a failed load-more beyond page 1, currentPage drops by one, e.g. 2 to 1;
					// a refresh or page 1 is not changed.
					if(isLoadmore && currentPage > 1)
					{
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
				// Clears the progress view and both pull indicators, because the request may have
				// come from either a refresh or a load-more.
				ll_pb.setVisibility(View.GONE);
				mAbPullListView.stopRefresh();
				mAbPullListView.stopLoadMore();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				// HTTP failures get the same page rollback as parse failures.
				if(isLoadmore && currentPage > 1)
				{
					currentPage--;
				}
			}
		});
	}

	@Override
	public void stopFresh() {
		// Stops only the refresh side; the load-more indicator is not touched here.
		ll_pb.setVisibility(View.GONE);
		mAbPullListView.stopRefresh();
	}
}
