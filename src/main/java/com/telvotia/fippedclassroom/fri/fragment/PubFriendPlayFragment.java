/*
 * Shows friends' activities in the inherited pull-to-refresh list, one server page at a time.
 * initData must run before any response arrives, because it creates list and the adapter that
 * wraps that same list instance. get() posts the user id, page and page size along with the stored
 * cookie. Its callback then either replaces the rows in list (refresh) or appends to them
 * (load-more), as chosen by the inherited isLoadmore flag, and notifies the adapter. Tapping a row
 * opens PlayDetailActivity with that row's entity.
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
import com.telvotia.fippedclassroom.fri.adapter.FriPubActAdapter;
import com.telvotia.fippedclassroom.fri.model.FriPubActEntity;
import com.telvotia.fippedclassroom.fri.model.FriPubActListPojo;
import com.telvotia.fippedclassroom.model.UserInfoDetail;

import java.util.ArrayList;
import java.util.List;

public class PubFriendPlayFragment extends FriBaseFragment{
	
	public FriPubActAdapter adapter;
	public FriPubActListPojo pojo;
	
	public List<FriPubActEntity> list;
	
	
	@Override
	public void initData() {
		// list is created once and shared with the adapter; later code only clears and refills it,
		// never replaces it, so the adapter always reads the current rows.
		list = new ArrayList<FriPubActEntity>();
		adapter = new FriPubActAdapter(mActivity, list);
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
				// With CLEAR_TOP, activities above an existing PlayDetailActivity in the task are
				// closed instead of a second copy being stacked on them.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	@Override
	public void get() {
		String url = Constant.SERVER_ADDRESS  + "/activity/friendsActivity.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("userId", String.valueOf(UserInfoDetail.getOwnUserId()));
		params.put("page", String.valueOf(currentPage));
		params.put("pageSize", String.valueOf(pageSize));
		
		// The Cookie header is added only when a value is stored under "cookie"; otherwise the
		// request goes out with no session header.
		String sessionID = new DBSharedPreferences(mActivity).getString("cookie");
		if (sessionID != null) {
			params.putHeader("Cookie", sessionID);
		}
		
		getHttpUtil().post(url, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					// Bad content or a null rows list throws into the catch below, which leaves
					// list and the adapter untouched.
					pojo =  JSON.parseObject(content,FriPubActListPojo.class);
					// total comes only from the first page's response, so later pages never
					// overwrite it.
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
							for(FriPubActEntity notity : pojo.rows)
							{
								list.add(notity);
							}
						}else
						{
							list.clear();
							for(FriPubActEntity notity : pojo.rows)
							{
								list.add(notity);
							}
						}
					}
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					// A failed parse during load-more past page 1 steps currentPage back by one,
					// e.g. 3 becomes 2; refreshes and page 1 keep their value.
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
				// Hides the progress view and ends both the refresh and the load-more indicators,
				// since either kind of request may have started this call.
				ll_pb.setVisibility(View.GONE);
				mAbPullListView.stopRefresh();
				mAbPullListView.stopLoadMore();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				super.onFailure(statusCode, content, error);
				// Same page rollback as in the catch above, here for a request that failed at the
				// HTTP level.
				if(isLoadmore && currentPage > 1)
				{
					currentPage--;
				}
			}
		});
	}

	@Override
	public void stopFresh() {
		// Ends only the refresh indicator and the progress view; the load-more indicator is left
		// running if it was started.
		ll_pb.setVisibility(View.GONE);
		mAbPullListView.stopRefresh();
	}
}
