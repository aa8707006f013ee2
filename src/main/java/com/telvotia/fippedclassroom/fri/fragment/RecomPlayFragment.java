/*
 * Fills the inherited pull-to-refresh list with recommended activities fetched page by page from
 * the server. initData must run first, because it creates list and an adapter that reads that same
 * list. get() posts the user id, page and page size with the stored cookie. Its response handler
 * swaps in the new rows on a refresh or appends them on a load-more, then notifies the adapter. A
 * row tap passes the entity to PlayDetailActivity.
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
import com.telvotia.fippedclassroom.fri.adapter.RecomeActAdapter;
import com.telvotia.fippedclassroom.fri.model.ReComeActEntity;
import com.telvotia.fippedclassroom.fri.model.ReComeActListPojo;
import com.telvotia.fippedclassroom.model.UserInfoDetail;

import java.util.ArrayList;
import java.util.List;

public class RecomPlayFragment extends FriBaseFragment{
	
	public RecomeActAdapter adapter;
	public ReComeActListPojo pojo;
	
	public List<ReComeActEntity> list;
	@Override
	public void initData() {
		// The adapter keeps this reference, so the response handler clears and refills this list
		// rather than assigning a new one.
		list = new ArrayList<ReComeActEntity>();
		adapter = new RecomeActAdapter(mActivity, list );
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
				// An existing PlayDetailActivity in the task has the activities above it closed
				// rather than a second instance being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	@Override
	public void get() {
		String url = Constant.SERVER_ADDRESS  + "activity/recommendActivity.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("userId", String.valueOf(UserInfoDetail.getOwnUserId()));
		params.put("page", String.valueOf(currentPage));
		params.put("pageSize", String.valueOf(pageSize));
		
		// A Cookie header is set only if a stored cookie exists; otherwise none is sent.
		String sessionID = new DBSharedPreferences(mActivity).getString("cookie");
		if (sessionID != null) {
			params.putHeader("Cookie", sessionID);
		}
		
		getHttpUtil().post(url, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					// A parse error or a null rows list jumps to the catch, skipping every list
					// change and the adapter notification.
					pojo =  JSON.parseObject(content,ReComeActListPojo.class);
					// total is read only from page 1, so later pages keep the first value.
					if(currentPage == 1)
					{
						total = pojo.total;
						Log.d(FriBaseFragment.TAG, "total" + total);
					}
					// An empty page shows the no-content text. A refresh clears list; load-more keeps it.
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
							for(ReComeActEntity notity : pojo.rows)
							{
								list.add(notity);
							}
						}else
						{
							list.clear();
							for(ReComeActEntity notity : pojo.rows)
							{
								list.add(notity);
							}
						}
					}
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					// Load-more failures past page 1 move currentPage back one, e.g. 4 to 3; page
					// 1 and refreshes stay unchanged.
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
				// Both pull indicators are stopped and the progress view hidden, covering requests
				// started by either a refresh or a load-more.
				ll_pb.setVisibility(View.GONE);
				mAbPullListView.stopRefresh();
				mAbPullListView.stopLoadMore();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				// Applies the same rollback when the request itself fails.
				if(isLoadmore && currentPage > 1)
				{
					currentPage--;
				}
			}
		});
	}

	@Override
	public void stopFresh() {
		// Only the refresh indicator and progress view are reset here; load-more is left as it is.
		ll_pb.setVisibility(View.GONE);
		mAbPullListView.stopRefresh();
	}
}
