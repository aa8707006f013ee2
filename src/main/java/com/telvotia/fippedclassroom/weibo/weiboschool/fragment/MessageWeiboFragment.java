/*
 * Shows a paged, pull-to-refresh list of class posts fetched 25 at a time from the server. It also
 * supports liking a post, deleting one post through a pop-up list, and a master-only multi-select
 * batch delete handled by DeleteWeiboPresenter. onCreateView finds and binds views and builds the
 * dialogs; onActivityCreated attaches the adapter, listeners and presenter and starts the first
 * load. onStart reloads when FLMsgManager flags are set, and onResume rechecks the network and,
 * for teachers, the new-comment count. The paging fields are shared between the list listeners and
 * get(), which reads them when the response arrives.
 */
package com.telvotia.fippedclassroom.weibo.weiboschool.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.utils.CommonUtils;
import com.telvotia.fippedclassroom.weibo.activity.MessageReplyDetailActivity;
import com.telvotia.fippedclassroom.weibo.model.FLMsgManager;
import com.telvotia.fippedclassroom.weibo.model.WeiboEntity;
import com.telvotia.fippedclassroom.weibo.model.WeiboListPojo;
import com.telvotia.fippedclassroom.weibo.weiboschool.activity.DeleteView;
import com.telvotia.fippedclassroom.weibo.weiboschool.activity.DeleteWeiboPresenter;
import com.telvotia.fippedclassroom.weibo.weiboschool.activity.MessageOneWeiboActivity;
import com.telvotia.fippedclassroom.weibo.weiboschool.activity.MessageWeiboCommentActivity;
import com.telvotia.fippedclassroom.weibo.weiboschool.adapter.MessageWeiboAdapter;

import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 班级微博
*
*/
public class MessageWeiboFragment extends Fragment implements View.OnClickListener{

	private static final String TAG = "MessageWeiboFragment";
	private Activity mActivity = null;
	/**
	 * List returned by FLMsgManager and handed to the adapter; get() clears and appends to this
	 * same object instead of replacing it, so the adapter keeps showing the current contents.
	 */
	private List<WeiboEntity> list = null;
	private MessageWeiboAdapter myListViewAdapter = null;
	private AbPullListView mAbPullListView;
	private LinearLayout ll_pb;
	private WeiboListPojo pojo = null;
	
	private AbHttpUtil httpUtil;
	
	/**
	 * Chooses in get() whether a response is appended (load more) or replaces the list (refresh).
	 */
	private boolean isLoadmore = false;
	/**
	 * Server-reported number of posts, taken only from a page-1 response and used to decide
	 * whether another page exists.
	 */
	private int total = 0;
	private int pageSize = 25;//默认数量25条
	/**
	 * One-based page number sent as "page" in get().
	 */
	private int currentPage = 1;
	/**
	 * Banner shown while the device has no network connection.
	 */
	private View errorItem=null;

	//我的评论
	private int replyCount=0;
	private LinearLayout rl_reply_count;
	private Button btn_repley_count;

	// 网络失败时
	private LinearLayout netErrorItem;
	private TextView netErrorTextReload;

	/**
	 * ButterKnife fields must not be private; they stay null until ButterKnife.bind runs in
	 * onCreateView.
	 */
	@Bind(R.id.rl_deleteBottomView)
	public RelativeLayout rl_deleteBottomView;
	@Bind(R.id.tv_delelteall)
	public TextView tv_delelteall;
    @Bind(R.id.tv_delelteCancle)
    public TextView tv_delelteCancle;
	@Bind(R.id.tv_delelteDone)
	public TextView tv_delelteDone;

	private DeleteWeiboPresenter mDeleteWeiboPresenter;

    /**
     * Built only for master users in checkEnableDeleteAll and shown by onClickDelelteAction.
     */
    private AlertDialog.Builder deleteAllDialog;

	public static Fragment getInstance()
	{
		return new MessageWeiboFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		// Inflating with a null parent means the root element's layout_* attributes are not
		// applied.
		View view = inflater.inflate(R.layout.message_weibo_fragment, null);
		mAbPullListView = (AbPullListView) view.findViewById(R.id.mListView);
		ll_pb = (LinearLayout)view.findViewById(R.id.ll_pb);

        errorItem = view.findViewById(R.id.rl_error_item);

		netErrorItem = (LinearLayout)view.findViewById(R.id.netError);
		// The reload button is looked up inside the network-error panel, not in the whole view.
		netErrorTextReload=(TextView)netErrorItem.findViewById(R.id.btnReLoadClass);
		rl_reply_count=(LinearLayout)view.findViewById(R.id.rl_reply_count);
		btn_repley_count=(Button)view.findViewById(R.id.repley_count);

		initDialogDelete(inflater);
		// Binding must come before checkEnableDeleteAll, because that method touches the bound
		// rl_deleteBottomView.
		ButterKnife.bind(this,view);
		checkEnableDeleteAll();
		return view;
	}

	/**
	 * Turned off during multi-select so a pull gesture cannot reload the list while posts are
	 * checked.
	 */
	public void enableListViewPullFresh(boolean enale){
		mAbPullListView.setPullLoadEnable(enale);
		mAbPullListView.setPullRefreshEnable(enale);
	}

    public void checkEnableDeleteAll(){
        if (UserInfoDetail.isMaster()){
            rl_deleteBottomView.setVisibility(View.VISIBLE);
            initWeiboDeleteAllDialog();
        }else
            rl_deleteBottomView.setVisibility(View.GONE);
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both spinners use the same circular drawable.
		mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		mAbPullListView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		list = FLMsgManager.getInstance(mActivity).getmWeiboList();
		myListViewAdapter = new MessageWeiboAdapter(mActivity, list,onMessageWeiboClickListener);
		mAbPullListView.setAdapter(myListViewAdapter);
		//请求网络并加载数据到list当中
		httpUtil = AbHttpUtil.getInstance(mActivity);
		
		netErrorTextReload.setOnClickListener(this);
		btn_repley_count.setOnClickListener(this);
		
		// The listeners are attached before loadData so that pulls and taps work as soon as rows
		// appear.
		setListViewRLListener();//监听        
		
		loadData();

		// One progress dialog shared by all presenter callbacks; showProgress shows it and
		// hiddenProgress dismisses it.
		final ProgressDialog pd = new ProgressDialog(getActivity());

		mDeleteWeiboPresenter = new DeleteWeiboPresenter(new DeleteView() {
            @Override
            public void showSuccess() {
				// getContext returns null once the fragment is detached, so the toast is skipped
				// when the result arrives late.
				if(getContext()!=null) {
					Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
				}
                // On success the checked rows are dropped locally, then the list is reloaded from
                // page 1.
                deleteSucess();

            }

            @Override
            public Context getContext() {
                return getActivity();
            }

            @Override
            public void showProgress() {
                pd.setMessage("删除中");
                pd.show();
            }

            @Override
            public void hiddenProgress() {
                // Selection mode is left first, clearing the checks and re-enabling pulls, and
                // then the dialog is dismissed.
                onClickDelelteFinish();
                pd.dismiss();
            }

            @Override
            public void showError(String error) {
				if(getContext()!=null) {
					Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
				}
            }
        });
	}

	@Override
	public void onResume() {
		super.onResume();

		// Only the offline banner is updated here; no reload is started.
		checkNetWork();

		//我的微博下  用户为 非学生、非家长 则进入查看消息数量 为教师端显示  学生、家长不会显示
		if(UserRole.isTeacher(FLApplication.dbsp.getInteger("role")))
			getReplayCount();
	}

    private void checkNetWork(){
        if(!CommonUtils.isNetWorkConnected(mActivity)){
            errorItem.setVisibility(View.VISIBLE);
        }else{
            errorItem.setVisibility(View.GONE);
        }
    }
	
	@Override
	public void onStart() {
		super.onStart();

		//从本地获得新的评论消息并设置 根据标志来控制是否加载
		if(FLMsgManager.getInstance(mActivity).isNewComment()){
			loadData();
			FLMsgManager.getInstance(mActivity).setNewComment(false);
		}
		if(FLMsgManager.getInstance(mActivity).isNewWeibo()){
			loadData();
			FLMsgManager.getInstance(mActivity).setNewWeibo(false);
		}
	}

	/**
	 * Resets paging to replace mode at page 1 and shows the centre spinner, which stopFresh hides
	 * again in get()'s onFinish.
	 */
	private void loadData(){
		isLoadmore = false;
		currentPage = 1;
		ll_pb.setVisibility(View.VISIBLE);
		get();
	}
	
	/**
	 * 加载列表监听
	 */
	public void setListViewRLListener(){
		mAbPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Adapter positions are one ahead of list indexes (entry = list.get(position-1)).
				// A tap at position 0 is treated as the first entry, and positions beyond
				// list.size() are ignored.
				if(position==0){
					position=1;
				}
				if(position>list.size()){
					return;
				}
				WeiboEntity weiboEntity = list.get(position-1);
				if (weiboEntity != null) {
					Intent intent = new Intent(getActivity(), MessageOneWeiboActivity.class);
					// Passing the entity as an extra requires WeiboEntity to be Serializable or
					// Parcelable.
					intent.putExtra("weiboEntity", weiboEntity);
					getActivity().startActivity(intent);
				}
			}
		});

		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
			
			@Override
			public void onRefresh() {
                // When offline, the banner is shown and the spinners are stopped without sending a
                // request.
                if(!CommonUtils.isNetWorkConnected(mActivity)){
                    errorItem.setVisibility(View.VISIBLE);
                    stopFresh();
                    return;
                }
                else{
                    errorItem.setVisibility(View.GONE);
                }

				isLoadmore = false;
				currentPage = 1;
				get();
			}
			
			@Override
			public void onLoadMore() {
                if(!CommonUtils.isNetWorkConnected(mActivity)){
                    errorItem.setVisibility(View.VISIBLE);
                    stopFresh();
                    mAbPullListView.stopLoadMore();
                    return;
                }
                else{
                    errorItem.setVisibility(View.GONE);
                }

				isLoadmore = true;
				// Example: with total 60 and pageSize 25, page 1 gives 25<60 so page 2 is fetched;
				// then 50<60 so page 3 is fetched; then 75≥60 stops loading.
				if(currentPage*pageSize<total){
					currentPage ++ ;
					get();
				}else{
					mAbPullListView.stopLoadMore();
				}
			}
		});
	}
	
	/**
	 * 点击赞
	 * @param view
	 * @param weibo
	 */
	private void star(final ImageView view,
			final WeiboEntity weibo) {
		// The like request's response body is never read; any success response updates the row
		// locally.
		String url = Constant.SERVER_ADDRESS_K6KT_APP + "homeschool/isBlogZan.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("blogid", String.valueOf(weibo.getId()));
		String cookie = new DBSharedPreferences(mActivity).getString("cookie");
		if(cookie!=null)
			params.putHeader("Cookie",cookie);
		httpUtil.post(url,params, new AbStringHttpResponseListener() {

			@SuppressWarnings("unused")
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// A post already marked as liked is left unchanged; otherwise it is marked
					// liked and its count is raised by one.
					if(weibo.isIszan());
					else{
						//点赞数加一(android当前视图)
						weibo.setIszan(1);
						weibo.setZancount(weibo.getZancount()+1);
						myListViewAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					Toast.makeText(mActivity, R.string.exception_data, Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				if(mActivity!=null){
					Toast.makeText(mActivity, R.string.error_data, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	
	/**
	 * 删除微博
	 */
	protected void deleteBlog(final int position,WeiboEntity weibo) {
		// Removes the row at the given position only after the server confirms the delete.
		String url = Constant.SERVER_ADDRESS_K6KT_APP + "homeschool/delteMicroBlog.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("id", String.valueOf(weibo.getId()));
		String cookie = new DBSharedPreferences(mActivity).getString("cookie");
		if(cookie!=null)
			params.putHeader("Cookie",cookie);
		httpUtil.post(url,params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// result is compared as the string "true"; any other value leaves the list
					// unchanged and shows no message.
					String result = new JSONObject(content).getString("result");
					if("true".equals(result)){
						list.remove(position);
						myListViewAdapter.notifyDataSetChanged();
						Toast.makeText(mActivity, "删除成功。", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(mActivity, R.string.exception_data, Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				if(mActivity!=null){
					Toast.makeText(mActivity, R.string.error_data, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/*
	* 获取微博并显示列表
	*/
	private void get() {
		System.out.println("下拉刷新-----");
		String url = Constant.SERVER_ADDRESS + "homeschool/selFriendBlogInfo.do?";
		AbRequestParams params = new AbRequestParams();
		//参数
		params.put("hottype", "1");
		params.put("page", String.valueOf(currentPage));//设置当前页码
		params.put("pageSize", String.valueOf(pageSize));//设置一页数据条数
		params.put("blogtype", String.valueOf(1));
		// Cookie comes from getLocCookies, while the like, delete and count requests read the
		// "cookie" key from DBSharedPreferences.
		String cookie = FLApplication.dbsp.getLocCookies();
		if(cookie!=null)
			params.putHeader("Cookie",cookie);
		httpUtil.post(url,params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess: "+content);
				try {
					pojo =  JSON.parseObject(content, WeiboListPojo.class);
					if (pojo != null) {
						//拿到total
						if(currentPage==1){
							total = pojo.total;
						}
						if (isLoadmore) {
							for (WeiboEntity entity : pojo.rows) {
								list.add(entity);
							}
						} else {
							list.clear();
							for (WeiboEntity entity : pojo.rows) {
								list.add(entity);
							}
						}

						// The adapter is notified only after the list has been changed in place.
						myListViewAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					// Any parse failure, like any request failure below while the network is
					// connected, sends the user to log in again.
					CommonUtils.reLogin(mActivity);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Undoes the page increment from onLoadMore so the next attempt asks for the same
				// page again. For example, if page 3 fails, currentPage goes back to 2, and the
				// next load-more raises it to 3 again.
				if (isLoadmore && currentPage > 1) {
					currentPage--;
				}
				// Request failures send the user to log in again only while connected; offline
				// failures are just logged.
				if (CommonUtils.isNetWorkConnected(mActivity)) {
					CommonUtils.reLogin(mActivity);
				}
				Log.d(TAG, "onFailure: "+content);
			}
			@Override
			public void onFinish() {
				stopFresh();
				mAbPullListView.stopLoadMore();
				// The network-error panel with its reload button appears whenever the list is
				// empty after a request, whatever the cause.
				if (list != null && list.size() == 0) {
					netErrorItem.setVisibility(View.VISIBLE);
				}else{
					netErrorItem.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * Sets replyCount from blogCount only when blogType is 1, and to 0 otherwise;
	 * refreshReplyCount then decides whether the banner shows. Failed requests and bad JSON leave
	 * the count and banner as they were.
	 */
	private void getReplayCount() {
		String url = Constant.SERVER_ADDRESS + "homeschool/getNoticeCount.do?";
		AbRequestParams params = new AbRequestParams();
		String cookie = new DBSharedPreferences(mActivity).getString("cookie");
		if (cookie != null)
			params.putHeader("Cookie", cookie);
		httpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json = new JSONObject(content);
					if (json.getInt("blogType") == 1) {
						replyCount = json.getInt("blogCount");
						btn_repley_count.setText("您有" + replyCount + "条新评论");
					} else
						replyCount = 0;
					refreshReplyCount();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
			}

			@Override
			public void onFinish() {
			}
		});
	}

	AlertDialog.Builder dialogDelete = null;

	private void initDialogDelete(LayoutInflater inflater) {
		dialogDelete = new AlertDialog.Builder(getContext());
		// Item 0 deletes the post; item 1 only closes the list, since picking an item dismisses
		// the dialog.
		String[] items = new String[]{"删除", "取消"};
		// 为这个对话框设置内容
		dialogDelete.setItems(items,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case 0: // 删除
								// Uses the position field and the static currentCommentWeibo, both
								// set in onDeleteClick just before the dialog opens.
								deleteBlog(position,Constant.currentCommentWeibo);
								break;
						}
					}
				});
	}
	
	public void refreshReplyCount() {
		// The banner stays hidden for students and parents even when replyCount is positive.
		if (replyCount == 0 || UserRole.isStudentOrParent(FLApplication.dbsp.getInteger("role")))
			rl_reply_count.setVisibility(View.GONE);
		else
			rl_reply_count.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides both the centre spinner and the pull-header spinner.
	 */
	public void stopFresh() {
		ll_pb.setVisibility(View.GONE);
		mAbPullListView.stopRefresh();
	}

    /**
     * Row position stored by onDeleteClick and read by the delete dialog's listener.
     */
    int position;
	@SuppressLint("NewApi")
	private void showButtomPop() {
		// Builder.show creates a new dialog each time it is called.
		dialogDelete.show();

	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(dialogDelete!=null){
            dialogDelete = null;
        }
    }

    private MessageWeiboAdapter.OnMessageWeiboClickListener onMessageWeiboClickListener=new MessageWeiboAdapter.OnMessageWeiboClickListener() {
		@Override
		public void onStarClick(ImageView view, WeiboEntity weibo) {
			star(view,weibo);
		}
		
		@Override
		public void onCommentClick(int position,WeiboEntity weibo) {
			//跳转到评论布局
			Constant.currentCommentWeibo = weibo;
			Intent intent = new Intent(mActivity,MessageWeiboCommentActivity.class);
			MessageWeiboFragment.this.startActivityForResult(intent, 124);
		}

		@Override
		public void onDeleteClick(final int position,final WeiboEntity weibo) {
            MessageWeiboFragment.this.position = position;
            Constant.currentCommentWeibo = weibo;
            showButtomPop();
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnReLoadClass://网络失败 重新加载(页面数据)
            checkNetWork();
			loadData();
			break;
		case R.id.repley_count:
			Intent intent=new Intent(getActivity(), MessageReplyDetailActivity.class);
			// The banner is hidden at once, without asking the server for the count again.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			rl_reply_count.setVisibility(View.GONE);

			break;

		default:
			break;
		}
		
	}

	@OnClick(R.id.tv_delelteall)
	public void onClickDeletleAllText(){
		showDeleteViews();
        enableListViewPullFresh(false);
		myListViewAdapter.setSelectAction(true);
	}

	@OnClick(R.id.tv_delelteCancle)
	public void onClickDelelteFinish(){
        //勾选更改为不勾选状态
        myListViewAdapter.clearCheckedWeibos();
		hiddenDeleteViews();
        //点击事件恢复
        myListViewAdapter.setSelectAction(false);
        enableListViewPullFresh(true);
	}


	/**
	 * INVISIBLE keeps each button's space in the layout, so the bar does not shift when the
	 * buttons swap.
	 */
	public void hiddenDeleteViews() {
        tv_delelteall.setVisibility(View.VISIBLE);
        tv_delelteCancle.setVisibility(View.INVISIBLE);
		tv_delelteDone.setVisibility(View.INVISIBLE);
	}

	public void showDeleteViews() {
		tv_delelteall.setVisibility(View.INVISIBLE);
        tv_delelteCancle.setVisibility(View.VISIBLE);
		tv_delelteDone.setVisibility(View.VISIBLE);
	}

    /**
     * Called from the presenter's showSuccess; checked rows are removed locally first, then
     * loadData refetches page 1.
     */
    public void deleteSucess(){
        hiddenDeleteViews();
        enableListViewPullFresh(true);
        myListViewAdapter.deleteWeibosWithChecked();
        myListViewAdapter.setSelectAction(false);
        loadData();
    }

	@OnClick(R.id.tv_delelteDone)
	public void onClickDelelteAction(){
		//创建弹出
		hiddenDeleteViews();
		// The buttons are hidden, but selection mode stays on until the dialog's cancel button or
		// the presenter's hiddenProgress ends it.
		deleteAllDialog.show();
	}

    public void initWeiboDeleteAllDialog(){
        deleteAllDialog = new AlertDialog.Builder(getActivity());
        deleteAllDialog.setMessage("您确定要删除选中的帖子吗?");
        deleteAllDialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onClickDelelteFinish();
            }
        });
        deleteAllDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteBlogAll();

            }
        });

    }

    /**
     * Joins the checked ids with a trailing comma, in the set's iteration order; for example ids 5
     * and 9 become "5,9,", and an empty selection sends "".
     */
    private void deleteBlogAll(){
        Set<WeiboEntity> deleteWeibos = myListViewAdapter.getDeleteWeibos();
        StringBuffer sb=new StringBuffer();
        for(WeiboEntity entity:deleteWeibos){
            sb.append(entity.getId()+",");
        }
        mDeleteWeiboPresenter.deleteBlogAll(sb.toString());

    }
}
