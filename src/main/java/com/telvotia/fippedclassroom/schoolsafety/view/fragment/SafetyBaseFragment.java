/*
 * Base class for the school-safety list screens. It builds a pull-to-refresh list with an
 * empty-content text, a progress area and a network-error row; then, once the activity exists, it
 * registers on the UI event bus, creates an empty entity list and its adapter, sets up the
 * listeners and calls loadData. Subclasses supply get() to fetch the current page and stopFresh()
 * to end the refresh indicator, and they share the paging state with this class through public
 * fields. As the adapter's listener it posts handle and delete requests, carrying the stored
 * cookie, and on success posts "refresh" on the bus. onCreateView must run before
 * onActivityCreated, because initData uses the list view it finds.
 */
package com.telvotia.fippedclassroom.schoolsafety.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.schoolsafety.model.SchoolSafetyEntity;
import com.telvotia.fippedclassroom.schoolsafety.model.SchoolSafetyPojo;
import com.telvotia.fippedclassroom.schoolsafety.view.adapter.SchoolSafetyAdapter;
import com.telvotia.fippedclassroom.utils.CommonUtils;
import com.telvotia.fippedclassroom.utils.Log;
import com.telvotia.fippedclassroom.view.DeleteDialog;
import com.telvotia.fippedclassroom.view.PopupDialog;

import java.util.ArrayList;

public abstract class SafetyBaseFragment extends Fragment implements
		SchoolSafetyAdapter.SchoolSafetyListener {

	/**
	 * Static, so it holds the simple class name of whichever instance last ran onCreateView,
	 * shared by all subclasses.
	 */
	public static String TAG = null;
	protected static final boolean D = false;
	public boolean isLoadmore=false;
	public AbPullListView mAbPullListView;
	
	public View errorItem=null;
	public AbHttpUtil httpUtil;
	public Activity mActivity=null;
	public int pageSize=10;
	/**
	 * total has to be updated from the server by the subclass. While it stays 0, onLoadMore never
	 * asks for another page.
	 */
	public int total=0;
	public int currentPage=1;
	/**
	 * Holds the id awaiting delete confirmation between delete() and the dialog's confirm
	 * callback.
	 */
	public String blogId;
	public SchoolSafetyAdapter adapter;
	public ArrayList<SchoolSafetyEntity>  list;
	public  ProgressDialog mProgressDialog; 
	public View mAvatarView=null;
	public LinearLayout ll_pb;
	public TextView tv_nocontent;
	public SchoolSafetyPojo pojo;
	public PopupDialog popupDialog;
	DeleteDialog deleteDialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		TAG = this.getClass().getSimpleName();
		mActivity=getActivity();
		Log.d(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.pull_list, null);
		mAbPullListView = (AbPullListView) view
				.findViewById(R.id.mListView);
		tv_nocontent=(TextView)view.findViewById(R.id.tv_nocontent);

		// 设置进度条的样式
		mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullListView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		ll_pb = (LinearLayout) view.findViewById(R.id.ll_pb);
		errorItem=view.findViewById(R.id.rl_error_item);
		httpUtil=AbHttpUtil.getInstance(mActivity);
		// Rebuilt each time the view is created, so a new dialog follows onDestroyView clearing
		// the old one.
		initDialogdelete(inflater);
		return view;
	}

	abstract public void get();
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		Log.d(TAG, "onActivityCreated");
		// Paired with unregister in onDestroy. Registration happens here, after the view exists,
		// rather than in onCreate.
		BusProvider.getUIBusInstance().register(this);
		// initData must run before initCtrl, because initCtrl gives the adapter that initData
		// creates its listener.
		initData();
		initCtrl();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BusProvider.getUIBusInstance().unregister(this);
	}
	/***
	 * 初始化控件
	 */
	public void initCtrl() {
		
		setListViewRLListener();
		adapter.setListener(this);
		loadData();
	}
	abstract public void stopFresh();
	/***
	 * Shows the progress bar and fetches the data
	 */
	public void loadData() {
		// Nothing in this class hides the progress area again.
		ll_pb.setVisibility(View.VISIBLE);
		get();
	}
	/**
	 * 下拉刷新和上拉加载监听事件
	 */
	public void setListViewRLListener() {
		// 设置监听器
		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {
				// A refresh always restarts at page 1 with isLoadmore false. The network check
				// only switches the error row and ends the refresh indicator.
				if (!CommonUtils.isNetWorkConnected(mActivity)) {
					errorItem.setVisibility(View.VISIBLE);
					stopFresh();

				} else {
					errorItem.setVisibility(View.GONE);
				}
				isLoadmore=false;
				currentPage=1;
				get();
			}

			@Override
			public void onLoadMore() {
				
				// 检查网络
				if (!CommonUtils.isNetWorkConnected(mActivity)) {
					errorItem.setVisibility(View.VISIBLE);

					stopFresh();
					mAbPullListView.stopLoadMore();
					return;
				} else {
					errorItem.setVisibility(View.GONE);
				}
				isLoadmore=true;
				// With pageSize 10 and total 25: page 1 gives 10<25, so page 2 loads; then 20<25,
				// so page 3 loads; then 30<25 fails and loading stops.
				if(currentPage*pageSize<total)
				{
					currentPage=currentPage+1;
					get();
				}else
				{
					mAbPullListView.stopLoadMore();
				}

			}
		});

	}

	public AbPullListView getmAbPullListView() {
		return mAbPullListView;
	}
	public AbHttpUtil getHttpUtil() {
		return httpUtil;
	}
	public boolean isLoadmore() {
		return isLoadmore;
	}
	public Activity getmActivity() {
		return mActivity;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	@Override
	public void onResume() {
		super.onResume();
		CommonUtils.initErrorNet(errorItem, mActivity);
	}

	public void initData()
	{
		// The adapter holds this same list, so subclasses fill list and then redraw through the
		// adapter.
		list= new ArrayList<SchoolSafetyEntity>();
		adapter=new SchoolSafetyAdapter(mActivity, list);
		mAbPullListView.setAdapter(adapter);
	}
	public void delete(String id) {
		// Only stores the id and opens the confirmation dialog. The request is sent once the
		// dialog confirms.
		blogId = id;
		showButtomPop();
	}
	
	
	public void deleteSchoolSecrity(String id) {
	    String url = Constant.SERVER_ADDRESS+"/schoolSecurity/deleteSchoolSecurity.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("id", id);
        String cookie  = new DBSharedPreferences(mActivity).getString("cookie");
        // The stored session cookie is sent as a header when there is one.
        if(cookie!=null){
            params.putHeader("Cookie",cookie);
        }
		// onStart shows the progress dialog, and both onSuccess and onFinish dismiss it.
		// Dismissing a dialog that is already gone has no effect. The list is not changed here;
		// any reload depends on whoever subscribes to the "refresh" event.
		httpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				
				removeProgressDialog();
				Toast.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
				
				// Post the event
				BusProvider.getUIBusInstance().post("refresh");
				
			}

			@Override
			public void onFinish() {
				super.onFinish();
				removeProgressDialog();

			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				super.onFailure(statusCode, content, error);
				Toast.makeText(mActivity, "提交操作失败,请重试!", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onStart() {
				super.onStart();
				showProgressDialog("提交中，请稍候...");
			}

		});

	}
	
	
	/**
	 * Runs the same request pattern as deleteSchoolSecrity against the handle endpoint, but with
	 * no confirmation step.
	 */
	@Override
	public void handle(String id) {
		
		String url = Constant.SERVER_ADDRESS
				+ "/schoolSecurity/handleSchoolSecurity.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("id", id);
		 String cookie  = new DBSharedPreferences(mActivity).getString("cookie");
	        if(cookie!=null){
	        	params.putHeader("Cookie",cookie);
	        }
		httpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				removeProgressDialog();
				Toast.makeText(mActivity, "操作成功", Toast.LENGTH_SHORT).show();
				BusProvider.getUIBusInstance().post("refresh");

			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				super.onFailure(statusCode, content, error);
				Toast.makeText(mActivity, "提交操作失败,请重试!", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				removeProgressDialog();

			}

			@Override
			public void onStart() {
				super.onStart();
				showProgressDialog("提交中，请稍候...");
			}

		});
		
	}
	
	 
    /**
     * showProgressDialog keeps the last non-empty message, so a later call with an empty message
     * shows the earlier text again.
     */
    private   String mProgressMessage="请稍候..."; 
    
	private void initDialogdelete(LayoutInflater inflater) {

		deleteDialog = new DeleteDialog(mActivity);

		deleteDialog.setListener(new DeleteDialog.onDeleteListener()
		{
			@Override
			public void onDeleteListener() {
				// blogId is read when the user confirms, so the entity deleted is the one passed
				// last to delete().
				deleteSchoolSecrity(blogId);
			}
		});

	}
	
	private void showButtomPop() {
		deleteDialog.show();
	}

	public void showProgressDialog(String message) {
		if (!AbStrUtil.isEmpty(message)) {
			mProgressMessage=message;
		}
		// Created on first use and reused after that; a touch outside the dialog does not close
		// it.
		if (mProgressDialog==null) {
			mProgressDialog = new ProgressDialog(mActivity);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		mProgressDialog.setMessage(mProgressMessage);
		mProgressDialog.show(); 
	}
	
	public void removeProgressDialog() {
		if (mProgressDialog!=null) {
			mProgressDialog.dismiss();
		}
	}
	
	 @Override  
	   public void onDestroyView() {  
	       
	        super.onDestroyView();
	        if(null != deleteDialog)
	        { 
	        	// Only the reference is dropped. The next onCreateView creates a new dialog
	        	// through initDialogdelete.
	        	deleteDialog=null;
	        }

	   }  

}
