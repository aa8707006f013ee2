/*
 * Fetches, page by page, the student submission rows for one homework, sending 1 as the "tag"
 * parameter. getInstance stores the homework id under "homeWorkid". get posts the id, tag, limit
 * and skip to submits.do. On a parsed response it either replaces or extends the shared list,
 * refreshes the adapter and reports the count together with the tag. A failed load-more moves
 * start back by 10. onFinish stops both pull animations of the list view.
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

public class HomeWorkStatsDone extends HomeWrokStatsBase{
	
	 
		private static final String TAG = "HomeWorkStatsDone";
		

		
		/**
		 * Sent as "tag", given to the adapter in onActivityCreated, and passed along with each
		 * total count.
		 */
		public int requestTag = 1;
		

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			mAdapter.setTag(requestTag);
		}

		public static HomeWorkStatsDone getInstance(String homeworkId){
			HomeWorkStatsDone mstatsdoen = new HomeWorkStatsDone();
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
			// limit takes the value of end and skip the value of start.
			params.put("limit", String.valueOf(end));
			params.put("skip", String.valueOf(start));
            String cookie = new DBSharedPreferences(getActivity()).getString("cookie");
			// The Cookie header is added only when a cookie has been stored.
			if (cookie != null) {
                params.putHeader("Cookie", cookie);
            }
			AbHttpUtil.getInstance(getActivity()).post(url, params, new AbStringHttpResponseListener() {
				
				@Override
				public void onSuccess(int statusCode, String content) {

					
					removeProgressDialog();
					try {
						StudyHomeWorkCheckPojo pojo = JSON.parseObject(content, StudyHomeWorkCheckPojo.class);
						// A null parse result leaves the list, the count and start all unchanged.
						if (pojo != null) {
							total = pojo.getCount();
							mTotalCountListenr.onTotalCountListenr(total+"",requestTag);
							// Load-more adds the page after the existing rows; a refresh clears
							// first, so the list holds only the new page.
							if (isLoadmore) {
								list.addAll(pojo.getList());
							} else {
								list.clear();
								list.addAll(pojo.getList());
							}
							mAdapter.reFresh();
						}
					} catch (Exception e) {
						Log.e(TAG, "Failed to parse submits response", e);
						// Steps start back one page, for example from 20 to 10, so a retry asks
						// for the same skip again; when start is 0 it stays at 0.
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
					
					// Both states are stopped whether the request succeeded or failed, so neither
					// spinner is left running.
					mAbPullListView.stopLoadMore();
					mAbPullListView.stopRefresh();
					
				}
			});
			
		}

		/**
		 * This hook and the two below are empty, so the progress calls in onStart and onSuccess
		 * have no effect here.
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
