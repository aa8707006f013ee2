/*
 * Shows the discussion comments of one activity in a paged list and lets the user reply to a
 * comment through a bottom input bar. onCreateView binds the views, the HTTP helper and mActivity.
 * onActivityCreated builds the comment list and adapter and registers this fragment as the
 * adapter's reply listener. onStart then reloads page one. Scrolling to the end calls onLoadMore,
 * which asks for the next page while fewer than total comments are loaded. A reply callback from
 * the adapter opens the bar and remembers the target comment id. A successful send hides the bar
 * and reloads page one, so the new reply appears.
 */
package com.telvotia.fippedclassroom.fri.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fri.adapter.ActCommentListAdapter;
import com.telvotia.fippedclassroom.fri.model.ActBaseEntity;
import com.telvotia.fippedclassroom.fri.model.ActCommentEntity;
import com.telvotia.fippedclassroom.fri.model.ActCommentEntityPojo;
import com.telvotia.fippedclassroom.utils.CommonUtils;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayDetailDiscussFragment extends StickyHeaderBaseFragment
		implements AbsListView.OnScrollListener, View.OnClickListener, ActCommentListAdapter.OnReplySubDiscussLisenter {
	private static final boolean D = false;		
	private final static String TAG = PlayDetailDiscussFragment.class.getSimpleName();
	public Activity mActivity;
	public AbHttpUtil mAbHttpUtil ;
	private AbPullListView mAbPullListView;

	private View view;
	private InputMethodManager imm;
	private PopupWindow popupWindow;
	private ActCommentListAdapter adapter;
	public ProgressBar progressBar;
	private List<ActCommentEntity> mActCommentEntities;
	private ActCommentEntityPojo pojo;
	private TextView tv_nocontent;
	//pagination
		public int pageSize = 10;
		public int total = 0;
		public int currentPage = 1;
		public boolean isLoadmore = false;
		
		public RelativeLayout bottom_bar;
		private EditText mEditText;
		private Button mReplyBtn;
		/**
		 * Set each time a reply is started from the adapter, and read when the send button is
		 * pressed.
		 */
		protected String replyId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_discuss_listview, null);
		mAbPullListView = (AbPullListView) view.findViewById(R.id.mListView);
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);  
		bottom_bar = (RelativeLayout) view.findViewById(R.id.bottom_bar);
		tv_nocontent = (TextView) view.findViewById(R.id.tv_nocontent);
		initBottomBar(view);
		
		// getHeadHeight comes from the sticky-header parent. When it is zero the layout's own
		// height is kept. The cast requires the list's parent to be a LinearLayout.
		if (getHeadHeight() != 0) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAbPullListView
					.getLayoutParams();
			params.height = getHeadHeight();
			mAbPullListView.setLayoutParams(params);
		}
		progressBar =(ProgressBar) view.findViewById(R.id.progressBar);
		// Touching the list hides the keyboard and the reply bar. Returning false lets the list
		// still handle the touch, so scrolling keeps working.
		mAbPullListView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (bottom_bar.getVisibility() == View.VISIBLE) {
					closeKeyBorad(mEditText);
					bottom_bar.setVisibility(View.GONE);
				}
				return false;
			}
		});
		// Set here, before onActivityCreated and onStart, which both use mActivity and
		// mAbHttpUtil.
		mActivity  = getActivity();
		mAbHttpUtil = AbHttpUtil.getInstance(mActivity);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActCommentEntities = new ArrayList<ActCommentEntity>();
		adapter = new ActCommentListAdapter(mActivity,
				mActCommentEntities);
		adapter.setmDiscussLisenter(this);
		mAbPullListView.setAdapter(adapter);
		// Pull-to-refresh is turned off; comments are reloaded through refreshComment instead.
		mAbPullListView.setPullRefreshEnable(false);
		setListViewRLListener();
			
	}




	
	@Override
	public void onStart() {
		super.onStart();
		// Runs each time the fragment starts, including on return to the screen, so the list
		// always restarts from page one.
		refreshComment();
	}

	private void getCommentAct(){
		String url = Constant.SERVER_ADDRESS+"activity/activityDiscuss.do?";
		AbRequestParams params =  new AbRequestParams();
		params.put("activityId", String.valueOf(getActivityId()));
		params.put("page", String.valueOf(currentPage));
		params.put("pageSize", String.valueOf(pageSize));
		DBSharedPreferences mDbsp = new DBSharedPreferences(mActivity);
		String cookie = mDbsp.getString("cookie");
		if(cookie != null){
		  params.putHeader("Cookie",cookie);
		}
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					progressBar.setVisibility(View.INVISIBLE);
					pojo = JSON.parseObject(content, ActCommentEntityPojo.class);
					Log.d(TAG,"pojo"+pojo.getRows().size());
				if(currentPage==1){
		        	total = pojo.total;
		        	Log.d(TAG,"total"+total);
		        }
				
		         // An empty page hides the list and shows the no-content text, except on load-more.
		         if(pojo.getRows().size() == 0 && !isLoadmore) {
		        	 mAbPullListView.setVisibility(View.INVISIBLE);
		        	 tv_nocontent.setVisibility(View.VISIBLE);
		         }
		         else{
		        	 tv_nocontent.setVisibility(View.INVISIBLE);
		        	 mAbPullListView.setVisibility(View.VISIBLE);
		             if(isLoadmore){
		                 for( ActCommentEntity m : pojo.rows){
		                 	mActCommentEntities.add(m) ;
		                 }
		             }
		             else{
		            	 mActCommentEntities.clear();
		                 for( ActCommentEntity m : pojo.rows){
		                 	Log.d(TAG, "mActCommentEntitie:"+m.toString());
		                 	mActCommentEntities.add(m) ;
		                 }
		             }
		         }
		     	adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					if (isLoadmore && currentPage > 1) {
						currentPage--;
					}
				}
				
			}

			@Override
			public void onStart() {
				progressBar.setVisibility(View.VISIBLE);
				
			}
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Log.w(TAG, content+"-error"+statusCode+error.getMessage());
				if (isLoadmore && currentPage > 1) {
					currentPage--;
				}
				progressBar.setVisibility(View.INVISIBLE);
			}
			@Override
			public void onFinish() {
				// Called after success and after failure alike, so the spinner and the pull
				// indicators always stop.
				progressBar.setVisibility(View.INVISIBLE);
				mAbPullListView.stopRefresh();
				mAbPullListView.stopLoadMore();
				
			}
		});
	}



	

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void initChildViewHeight(int height) {
		// Before onCreateView the list is null and this does nothing. onCreateView then applies
		// getHeadHeight itself.
		if (mAbPullListView != null) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAbPullListView
					.getLayoutParams();
			params.height = height;
			mAbPullListView.setLayoutParams(params);
		}
	}

	public void closeKeyBorad(View v) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@Override
	public boolean isListViewOnTop() {
		// && binds tighter than ||. The result is true when the list has no children, or when the
		// first row is at position 0 with its top exactly at 0.
		return mAbPullListView.getChildAt(0) == null
				|| mAbPullListView.getFirstVisiblePosition() == 0
				&& mAbPullListView.getChildAt(0).getTop() == 0;
	}

	@Override
	public void initHeadView(int headHeight) {
	}

	public void setListViewRLListener() {
		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {
				
				if (!CommonUtils.isNetWorkConnected(mActivity)) {
				}

				// Only resets the paging state and sends no request.
				isLoadmore = false;
				currentPage = 1;
			}

			@Override
			public void onLoadMore() {
				if (!CommonUtils.isNetWorkConnected(mActivity)) {
				}

				isLoadmore = true;
				// Asks for more only while the loaded pages fall short of total. With pageSize 10
				// and total 25: at page 2, 20 < 25, so page 3 is fetched. At page 3, 30 < 25 is
				// false, so the spinner just stops.
				if (currentPage * pageSize < total) {
					currentPage++;
					getCommentAct();
				} else {
					mAbPullListView.stopLoadMore();
				}
			}
		});
	}



	@Override
	public void onAddSubDiscuss(String repId) {
		showSubDiscussBarView(repId);
	}
	
 
	
	private void showSubDiscussBarView(String replyId) {
		// Remembers which comment the reply targets. It replaces any earlier target even if the
		// bar was already open.
		this.replyId = replyId;
		if (bottom_bar.getVisibility() == View.GONE) {
			bottom_bar.setVisibility(View.VISIBLE);
		}
		// Focus goes to the input, but the keyboard is not requested here.
		mEditText.requestFocus();
	}
	
	
	private void initBottomBar(View view) {
		mEditText = (EditText) view.findViewById(R.id.sub_content);//回复内容 输入框
		mReplyBtn = (Button) view.findViewById(R.id.sub_reply);//"回复"按钮
		mReplyBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String content = mEditText.getText().toString();
				
				// Text that is only whitespace is refused with a toast. Otherwise the raw,
				// untrimmed text is sent.
				if (TextUtils.isEmpty(content.trim())) {
					Toast.makeText(mActivity, "评论不能为空", Toast.LENGTH_SHORT).show();
				}else{
						replyComment(getActivityId(), content, replyId);
				}
			}
		});
	}
	
	protected void replyComment(final String actId, String content, String replyId) {
		AbRequestParams params = new AbRequestParams();
		params.put("actId", String.valueOf(actId));
		params.put("content", content);
		// String.valueOf turns a null replyId into the text "null".
		params.put("repId", String.valueOf(replyId));
		
		DBSharedPreferences mDbsp = new DBSharedPreferences(mActivity);
		String cookie = mDbsp.getString("cookie");
        if (cookie != null) {
			params.putHeader("Cookie", cookie);
			// The User-Agent header is added only together with the cookie.
			params.putHeader("User-Agent", "Telvotia Android Client");
		}
		String url = Constant.SERVER_ADDRESS+"activity/addSubdiscuss.do?";
		mAbHttpUtil.post(url, params,new AbStringHttpResponseListener() {

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				WindowsUtil.showCenterToast(mActivity, "发送失败，稍后再试");
			}

			@Override
			public void onFinish() {
				// Runs after success and after failure, so the input always loses focus once the
				// request ends.
				mEditText.clearFocus();
				
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// On success: hide the keyboard, empty the input, close the bar, then reload from
				// page one so the new reply shows.
				WindowsUtil.showCenterToast(mActivity, "评论成功");
				closeKeyBorad(mEditText);	
				mEditText.setText("");
				closeBottomBar();
				refreshComment();
			}
			
		});
	}

	private void closeBottomBar() {
		if (bottom_bar.getVisibility() == View.VISIBLE) {
			bottom_bar.setVisibility(View.GONE);
		}
	}
	
	private void refreshComment() {
		// Resetting both fields before fetching makes the response replace the list instead of
		// appending to it.
		currentPage = 1;
		isLoadmore = false;
		getCommentAct();
	}
	
	/**
	 * Asks an implementer to supply the activity's base entity. Nothing in this class implements
	 * or calls it.
	 */
	public interface OnInitActivityDetailLisenter{

		ActBaseEntity initData();
	}
}
