/*
 * Fetches the same paged submissions list as the done fragment, but sends 0 as the "tag"
 * parameter. getInstance stores the homework id under "homeWorkid". get posts id, tag, limit and
 * skip. A successful parse replaces the shared list on refresh and appends to it on load-more,
 * then refreshes the adapter and reports the count with the tag. Failures during load-more move
 * start back by 10, and onFinish ends the pull list's refresh and load-more states.
 */
package com.telvotia.fippedclassroom.homework.view.fragment;

import android.os.Bundle;
import android.util.Log;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.model.StudyHomeWorkCheckPojo;

public class HomeWorkStatsUnDo extends HomeWrokStatsBase{
	
	 
		private static final String TAG = "HomeWorkStatsDone";

		
		/**
		 * The value 0 goes to the server as "tag", to the adapter in onActivityCreated, and to the
		 * total count listener.
		 */
		public int requestTag = 0;


		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			mAdapter.setTag(requestTag);
		}

		public static HomeWorkStatsUnDo getInstance(String homeworkId){
			HomeWorkStatsUnDo mstatsdoen = new HomeWorkStatsUnDo();
			Bundle args = new Bundle();
			args.putString("homeWorkid", homeworkId);
			mstatsdoen.setArguments(args);
			return mstatsdoen;
			
		}


		@Override
		public void get() {
            String url = Constant.SERVER_ADDRESS + "/homework/student/submits.do?";
			AbRequestParams params = new AbRequestParams();
			params.put("id", homeworkId);
			params.put("tag", String.valueOf(requestTag));
			// end is sent as the page limit and start as the number of rows to skip.
			params.put("limit", String.valueOf(end));
			params.put("skip", String.valueOf(start));
            String cookie = new DBSharedPreferences(getActivity()).getString("cookie");
			// Without a stored cookie the request goes out without a Cookie header.
			if (cookie != null) {
                params.putHeader("Cookie", cookie);
            }
			AbHttpUtil.getInstance(getActivity()).post(url, params, new AbStringHttpResponseListener() {
				
				@Override
				public void onSuccess(int statusCode, String content) {
					
					removeProgressDialog();
					
					try {
						StudyHomeWorkCheckPojo pojo = JSON.parseObject(content, StudyHomeWorkCheckPojo.class);
						// When the parse gives null, nothing changes: the list, the total and
						// start all stay as they were.
						if (pojo != null) {
							total = pojo.getCount();
							mTotalCountListenr.onTotalCountListenr(total+"",requestTag);
							// Load-more keeps the existing rows and adds the new page; otherwise
							// the list is cleared so it holds only this page.
							if (isLoadmore) {
								list.addAll(pojo.getList());
							} else {
								list.clear();
								list.addAll(pojo.getList());
							}
							mAdapter.reFresh();
						}
					} catch (Exception e) {
						Log.e(TAG, "Failed to parse undone list response", e);
						// On a failed load-more, start drops by 10, for example from 30 to 20, so
						// the next load-more asks for the same page; a start of 0 is left
						// unchanged.
						if (isLoadmore && start > 0) {
							start = start - 10;
						}
					}
					
				}

				@Override
				public void onStart() {
					showProgressDialog();
				}
				
				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					if (isLoadmore && start > 0) {
						start = start - 10;
					}
				}
				
				@Override
				public void onFinish() {
					
					// Runs after success and after failure alike, so the pull list always leaves
					// its loading state.
					mAbPullListView.stopLoadMore();
					mAbPullListView.stopRefresh();
					
				}
			});
			
		}

		/**
		 * This hook and the two below do nothing, so onStart and onSuccess show and hide no
		 * progress here.
		 */
		@Override
		public void removeProgressDialog() {
		}

		@Override
		public void showProgressDialog() {
		}

		@Override
		public void showEmpty() {
		}


}
