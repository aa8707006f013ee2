/*
 * Shows a paged list of microblog posts fetched from the server and lets the user open, star,
 * comment on or delete them, with masters also able to select many posts and delete them together.
 * loadData, pull-to-refresh and load-more set currentPage and isLoadmore, then call get(), which
 * posts the request, parses a WeiboListPojo and either replaces or appends rows in the list shared
 * with FLMsgManager before notifying the adapter. onCreateView must bind the views and build the
 * single-delete dialog before onActivityCreated creates the adapter, HTTP client and delete
 * presenter, since every click and callback uses these. onResume separately fetches a new-comment
 * count that drives a banner for student and parent roles.
 */
package com.telvotia.fippedclassroom.weibo.weibohome.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.telvotia.fippedclassroom.utils.Log;
import com.telvotia.fippedclassroom.view.PopupDialog;
import com.telvotia.fippedclassroom.weibo.activity.MessageReplyDetailActivity;
import com.telvotia.fippedclassroom.weibo.model.FLMsgManager;
import com.telvotia.fippedclassroom.weibo.model.WeiboEntity;
import com.telvotia.fippedclassroom.weibo.model.WeiboListPojo;
import com.telvotia.fippedclassroom.weibo.weibohome.activity.MessageHomeWeiboCommentActivity;
import com.telvotia.fippedclassroom.weibo.weibohome.activity.MessageOneWeiboHomeActivity;
import com.telvotia.fippedclassroom.weibo.weibohome.adapter.MessageWeiboHomeAdapter;
import com.telvotia.fippedclassroom.weibo.weiboschool.activity.DeleteView;
import com.telvotia.fippedclassroom.weibo.weiboschool.activity.DeleteWeiboPresenter;

import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 空间页面的微博
 */
public class MessageWeiboHomeFragment extends Fragment implements View.OnClickListener{

    private static final String TAG = MessageWeiboHomeFragment.class.getSimpleName();
	private Activity mActivity = null;
	/**
	 * The same list instance is held by FLMsgManager and the adapter, so get() mutates it in place
	 * rather than reassigning it.
	 */
	private List<WeiboEntity> list = null;
	private MessageWeiboHomeAdapter myListViewAdapter=null;
	private AbPullListView mAbPullListView=null;
	private ProgressBar pb;
	private LinearLayout ll_pb;
	private AbHttpUtil httpUtil = null;
	private WeiboListPojo pojo=null;
	/**
	 * Chooses in get() whether the fetched page is appended (true) or replaces the list (false).
	 */
	private boolean isLoadmore=false;
	/**
	 * Server row count, taken only from page 1 and compared against currentPage*pageSize to decide
	 * whether more pages exist.
	 */
	private int total=0;
	private int pageSize = 25;
	/**
	 * One-based page index sent to the server.
	 */
	private int currentPage = 1;
	private boolean iscache=false;
	private View errorItem = null;
	private DBSharedPreferences sp;
	private View mAvatarView = null;
	private boolean netWorkConnected;
    /**
     * Unread comment count from getReplayCount; non-zero makes refreshReplyCount show the banner
     * for non-teacher roles.
     */
    private int replyCount = 0;
    private PopupDialog popupDialog;
    private LinearLayout netErrorItem;
    private TextView netErrorTextReload;
    private int isFirst;
    private LinearLayout rl_reply_count;
    private Button btn_repley_count;

	public static Fragment getInstance() {
		Fragment f = new MessageWeiboHomeFragment();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stored for the HTTP callbacks, which build toasts and preferences from it.
		mActivity = getActivity();
		View view  =null;
		view = inflater.inflate(R.layout.message_weibo_fragment, null);
		
		mAbPullListView = (AbPullListView)view.findViewById(R.id.mListView);
		pb=(ProgressBar) view.findViewById(R.id.pb);
		ll_pb=(LinearLayout) view.findViewById(R.id.ll_pb);
		errorItem=(RelativeLayout) view.findViewById(R.id.rl_error_item);
		sp = FLApplication.dbsp;
		netErrorItem = (LinearLayout) view.findViewById(R.id.netError);
        netErrorTextReload = (TextView) netErrorItem.findViewById(R.id.btnReLoadClass);
        rl_reply_count = (LinearLayout) view.findViewById(R.id.rl_reply_count);
        btn_repley_count = (Button) view.findViewById(R.id.repley_count);
        // On a first creation replyCount is still 0, so this hides the banner until onResume
        // fetches a count.
        refreshReplyCount();
        initDialogDelete();
        // Must run before checkEnableDeleteAll, which reads rl_deleteBottomView; called earlier,
        // that field would still be null.
        ButterKnife.bind(this, view);
        checkEnableDeleteAll();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	
		mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullListView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		// The adapter wraps this same list object, so later add, remove and clear calls show up
		// after notifyDataSetChanged.
		list=FLMsgManager.getInstance(mActivity).getmWeiboHomeList();
		myListViewAdapter=new MessageWeiboHomeAdapter(mActivity,list,onMessageWeiboClickListener);
		mAbPullListView.setAdapter(myListViewAdapter);
		httpUtil = AbHttpUtil.getInstance(mActivity);
		// Replaces the application-wide preferences object assigned in onCreateView with a fresh
		// instance for this activity.
		sp = new DBSharedPreferences(mActivity);
		netErrorTextReload.setOnClickListener(this);
        btn_repley_count.setOnClickListener(this);
		// Registered after the adapter is set because item clicks index into list.
		setListViewRLListener();
		loadData();

        // One progress dialog is created here and reused for every bulk delete the presenter runs.
        final ProgressDialog pd = new ProgressDialog(getActivity());
        // Success toasts and calls deleteSucess, which drops the checked rows and reloads page 1;
        // hiddenProgress also leaves selection mode before dismissing the dialog.
        mDeleteWeiboPresenter = new DeleteWeiboPresenter(new DeleteView() {
            @Override
            public void showSuccess() {
                // getContext returns getActivity, which is null once the fragment is detached, so
                // the toast is skipped then.
                if(getContext()!=null)
                {
                    Toast.makeText(getContext(),"删除成功",Toast.LENGTH_SHORT).show();
                }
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
                onClickDelelteFinish();
                pd.dismiss();
            }

            @Override
            public void showError(String error) {
                if(getContext()!=null)
                {
                    Toast.makeText(getContext(),"删除失败",Toast.LENGTH_SHORT).show();
                }
            }
        });
	}

    @Override
    public void onResume() {
        super.onResume();
        // Shows the offline banner when there is no connection; the reply count is requested only
        // for student or parent roles.
        checkNetWork();
        if (UserRole.isStudentOrParent(FLApplication.dbsp.getInteger("role"))) {
            getReplayCount();
        }

    }


    @Bind(R.id.rl_deleteBottomView)
    public RelativeLayout rl_deleteBottomView;

    @Bind(R.id.tv_delelteall)
    public TextView tv_delelteall;

    @Bind(R.id.tv_delelteCancle)
    public TextView tv_delelteCancle;

    @Bind(R.id.tv_delelteDone)
    public TextView tv_delelteDone;

    /**
     * deleteAllDialog is built only in the master branch; onClickDelelteAction shows it and is
     * reached through tv_delelteDone inside the bar, which is hidden for other users.
     */
    public void checkEnableDeleteAll() {
        if(UserInfoDetail.isMaster())
        {
            rl_deleteBottomView.setVisibility(View.VISIBLE);
            initWeiboDeleteAllDialog();
        }
        else
        {
            rl_deleteBottomView.setVisibility(View.GONE);
        }
    }

    private void checkNetWork() {
        if (!CommonUtils.isNetWorkConnected(mActivity)) {
            errorItem.setVisibility(View.VISIBLE);
        } else {
            errorItem.setVisibility(View.GONE);
        }
    }

	@Override
	public void onStart() {
		super.onStart();
		// Each flag set elsewhere triggers a reload and is then cleared, so when both are set two
		// first-page requests are sent.
		if(FLMsgManager.getInstance(mActivity).isNewHomeComment()){
			loadData();
			FLMsgManager.getInstance(mActivity).setNewHomeComment(false);
 		}
		if(FLMsgManager.getInstance(mActivity).isNewHomeWeibo()){
			loadData();
			FLMsgManager.getInstance(mActivity).setNewHomeWeibo(false);
		}
	}
	
	/**
	 * Resets to replace mode on page 1 and shows the centre spinner, which stopFresh hides when
	 * the request finishes.
	 */
	private void loadData(){
		isLoadmore=false;
		currentPage = 1;
		ll_pb.setVisibility(View.VISIBLE);
		get();
	}
	
	public void setListViewRLListener() {
		
		mAbPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the pull header, so it maps to 1 as well: positions 0 and 1 both
				// open list index 0, position 2 opens index 1. Positions beyond list.size(), such
				// as the footer, return without doing anything.
				int positions = position == 0 ? 1 : position;
				if (positions > list.size()) {
					return;
				}
				WeiboEntity weiboEntity = list.get(positions - 1);
				if (weiboEntity != null) {
					Intent intent = new Intent(getActivity(), MessageOneWeiboHomeActivity.class);
					intent.putExtra("weiboEntity", weiboEntity);
					getActivity().startActivity(intent);
				}
				
			}
		});
		
		//下拉刷新监听
		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {
				// When offline this stops the spinner but does not return, so a first-page request
				// is still sent.
				if (!CommonUtils.isNetWorkConnected(mActivity)) {
					errorItem.setVisibility(View.VISIBLE);
					stopFresh();
				} else {
					errorItem.setVisibility(View.GONE);
				}
				isLoadmore=false;
				currentPage = 1;
				get();
			}
			
			@Override
			public void onLoadMore() {
				if (!CommonUtils.isNetWorkConnected(mActivity)) {
					errorItem.setVisibility(View.VISIBLE);
					stopFresh();
					mAbPullListView.stopLoadMore();
					return;
				} else {
					errorItem.setVisibility(View.GONE);
				}
				isLoadmore=true;
				// Example with total 60: page 1 gives 25 < 60 and loads page 2, then 50 < 60 loads
				// page 3, then 75 < 60 fails and the footer stops.
				if(currentPage*pageSize<total){
					currentPage++;
					get();
				}else{
					mAbPullListView.stopLoadMore();
				}
			}
		});	
	}
	
	private MessageWeiboHomeAdapter.OnMessageWeiboClickListener onMessageWeiboClickListener = new MessageWeiboHomeAdapter.OnMessageWeiboClickListener() {
		
		@Override
		public void onStarClick(ImageView tvStar, WeiboEntity weibo) {
			MessageWeiboHomeFragment.this.star(tvStar, weibo);
		}
		
		@Override
		public void onCommentClick(int position,WeiboEntity weibo) {
			// The chosen post is passed to the comment screen through the static Constant field
			// rather than the intent; 124 is the request code.
			Constant.currentCommentHomeWeibo = weibo;
			Intent intent  = new Intent(mActivity,MessageHomeWeiboCommentActivity.class);
			startActivityForResult(intent,124);
		}
		
		@Override
		public void onDeleteClick(int position, WeiboEntity weibo) {
			// Stores the adapter position and post so the dialog's Delete item can pass them to
			// deleteBlog.
			MessageWeiboHomeFragment.this.position = position;
			Constant.currentCommentHomeWeibo = weibo;
			showButtomPop();
		}
	};
	/**
	 * Adapter position of the post picked for single delete; deleteBlog removes this index from
	 * list.
	 */
	int position;
	/**
	 * Posts the post id; the response body is not read, and any success increments the local count
	 * only if the post was not already starred, for example 3 becoming 4 with iszan set to 1.
	 */
	private void star(final ImageView tvStar, final WeiboEntity weibo) {
		String url = Constant.SERVER_ADDRESS + "homeschool/isBlogZan.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("blogid", String.valueOf(weibo.getId()));
		String cookie = new DBSharedPreferences(mActivity).getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		httpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					if (!weibo.isIszan()) {
						weibo.setIszan(1);
						weibo.setZancount(weibo.getZancount() + 1);
						myListViewAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					Toast.makeText(mActivity, R.string.exception_data, Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Toast.makeText(mActivity, R.string.error_data, Toast.LENGTH_SHORT).show();
			}
		});
	}
   /**
    * Removes list index position only when the JSON result field is the string "true"; a missing
    * field makes getString throw, which shows the exception toast.
    */
   protected void deleteBlog(final int position, final WeiboEntity weibo) {
		String url = Constant.SERVER_ADDRESS + "homeschool/delteMicroBlog.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("id", String.valueOf(weibo.getId()));
		String cookie = new DBSharedPreferences(mActivity).getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		httpUtil.post(url, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject object  = new JSONObject(content);
					String o =object.getString("result");
					if("true".equals(o)){
						list.remove(position);
						myListViewAdapter.notifyDataSetChanged();
						Toast.makeText(mActivity, "删除成功  ", Toast.LENGTH_SHORT).show();
						
					}
					
				} catch (Exception e) {
					Toast.makeText(mActivity, R.string.exception_data, Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Toast.makeText(mActivity, R.string.error_data, Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Requests page currentPage of pageSize posts with hottype 1 and blogtype 2, sending the
	 * stored cookie as a header when one exists.
	 */
	private void get() {
		
		System.out.println("下拉刷新-----");
		String url = Constant.SERVER_ADDRESS + "homeschool/selFriendBlogInfo.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("hottype", "1");
		params.put("page", String.valueOf(currentPage));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("blogtype", String.valueOf(2));
		String cookie = new DBSharedPreferences(mActivity).getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		httpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
						pojo=JSON.parseObject(content,WeiboListPojo.class);
						if(pojo!=null){
							if(currentPage==1){
								total=pojo.total;
		
							}
							// list.clear() happens only after a successful parse, so a failed
							// refresh leaves the old rows on screen.
							if(isLoadmore){
								for (WeiboEntity weiboEntity : pojo.rows) {
									list.add(weiboEntity);
								}
							}else{
							    list.clear();
								for (WeiboEntity weiboEntity : pojo.rows) {
									list.add(weiboEntity);
								}
							}
							myListViewAdapter.notifyDataSetChanged();
						}
				} catch (Exception e) {
					// A parse error here, or a request failure below while the network is
					// connected, sends the user to log in again.
					CommonUtils.reLogin(mActivity);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
			    // Undoes the increment made in onLoadMore, so the next load-more asks for the same
			    // page again; for example, a failed page 2 sets currentPage back to 1.
			    if (isLoadmore && currentPage > 1) {
			        currentPage--;
			    }
			    if (CommonUtils.isNetWorkConnected(mActivity)) {
			        CommonUtils.reLogin(mActivity);
			    }
            }

			// Runs once the request completes, stopping both spinners and showing the reload panel
			// whenever the list is empty.
			@Override
			public void onFinish() {
                stopFresh();
                mAbPullListView.stopLoadMore();
                if(list!=null&&list.size() ==0) {
                    netErrorItem.setVisibility(View.VISIBLE);
                } else {
                    netErrorItem.setVisibility(View.GONE);
                }
			}
		});
	}
	
	public void stopFresh() {
		ll_pb.setVisibility(View.GONE);
		mAbPullListView.stopRefresh();
	}

    AlertDialog.Builder dialogDelete = null;

    /**
     * Item 0 deletes the post stored by onDeleteClick; item 1, Cancel, has no case and just closes
     * the menu.
     */
    private void initDialogDelete()
    {
        dialogDelete = new AlertDialog.Builder(getContext());
        String[] items = {"删除","取消"};
        dialogDelete.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which)
                {
                    case 0:
                        deleteBlog(position,Constant.currentCommentHomeWeibo);
                        break;
                }
            }
        });
    }
    @SuppressLint("NewApi")
    private void showButtomPop()
    {
        // The builder creates and shows a new dialog on each call.
        dialogDelete.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(dialogDelete!=null)
        {
            dialogDelete=null;
        }
    }

    private DeleteWeiboPresenter mDeleteWeiboPresenter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry from the empty-list panel re-checks the network banner and reloads page 1.
            case R.id.btnReLoadClass :
                checkNetWork();
                loadData();
                break;
            case R.id.repley_count:
                Intent intent = new Intent(getActivity(), MessageReplyDetailActivity.class);
                // Opens the reply details and hides the banner here; replyCount keeps its value
                // until the next getReplayCount.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                rl_reply_count.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Turns both pull-to-refresh and load-more on or off together; selection mode turns them off
     * so the list stays fixed while posts are being checked.
     */
    public void enableListViewPullFresh(boolean enale) {
        mAbPullListView.setPullLoadEnable(enale);
        mAbPullListView.setPullRefreshEnable(enale);
    }

    /**
     * Enters selection mode: swaps the buttons, freezes pulling and puts the adapter in select
     * mode.
     */
    @OnClick(R.id.tv_delelteall)
    public void onClickDeletleAllText()
    {
        showDeleteViews();
        enableListViewPullFresh(false);
        myListViewAdapter.setSelectAction(true);

    }
    /**
     * Leaves selection mode, clearing the adapter's checked posts before restoring the buttons and
     * pulling.
     */
    @OnClick(R.id.tv_delelteCancle)
    public void onClickDelelteFinish()
    {
        myListViewAdapter.clearCheckedWeibos();
        hiddenDeleteViews();
        myListViewAdapter.setSelectAction(false);
        enableListViewPullFresh(true);
    }

    public void hiddenDeleteViews() {
        tv_delelteall.setVisibility(View.VISIBLE);
        tv_delelteCancle.setVisibility(View.INVISIBLE);
        tv_delelteDone.setVisibility(View.INVISIBLE);
    }

    public void showDeleteViews()
    {
        tv_delelteall.setVisibility(View.INVISIBLE);
        tv_delelteCancle.setVisibility(View.VISIBLE);
        tv_delelteDone.setVisibility(View.VISIBLE);
    }

    /**
     * After a bulk delete, the checked posts are removed from the adapter and page 1 is fetched
     * again from the server.
     */
    public void deleteSucess() {
        hiddenDeleteViews();
        myListViewAdapter.setSelectAction(false);
        enableListViewPullFresh(true);
        myListViewAdapter.deleteWeibosWithChecked();
        loadData();
    }

    /**
     * Only swaps the buttons back; the adapter stays in select mode until the dialog's Cancel or a
     * delete outcome ends it.
     */
    @OnClick(R.id.tv_delelteDone)
    public void onClickDelelteAction()
    {
        hiddenDeleteViews();
        deleteAllDialog.show();
    }

    private AlertDialog.Builder deleteAllDialog;

    public void initWeiboDeleteAllDialog()
    {
        deleteAllDialog = new AlertDialog.Builder(getActivity());
        deleteAllDialog.setMessage("您确定要删除选中的帖子吗?");
        deleteAllDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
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
     * Joins the checked ids with a trailing comma, for example ids 7 and 9 giving "7,9," in the
     * set's iteration order; an empty set sends an empty string.
     */
    private void deleteBlogAll() {
        Set<WeiboEntity> deleteWeibos = myListViewAdapter.getDeleteWeibos();
        StringBuffer sb = new StringBuffer();

        for(WeiboEntity weibo:deleteWeibos)
        {
            sb.append(weibo.getId() + ",");
        }
        mDeleteWeiboPresenter.deleteBlogAll(sb.toString());
    }


    /**
     * The banner shows only when the count is non-zero and the stored role is neither teacher nor
     * headmaster.
     */
    public void refreshReplyCount() {
        if (replyCount != 0
                && !UserRole.isTeacher(FLApplication.dbsp.getInteger("role"))
                && !UserRole.isHeadmaster(FLApplication.dbsp.getInteger("role"))) {
            Log.d(TAG, replyCount + "");
            rl_reply_count.setVisibility(View.VISIBLE);
        } else
            rl_reply_count.setVisibility(View.GONE);

    }

    private void getReplayCount() {
        String url = Constant.SERVER_ADDRESS + "homeschool/getNoticeCount.do?";
        AbRequestParams params = new AbRequestParams();
        String cookie = new DBSharedPreferences(mActivity).getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        httpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // blogType stays 0 if parsing fails before it is read, so the finally block then
                // resets replyCount to 0 and hides the banner.
                int blogType = 0;
                try {
                    JSONObject json = new JSONObject(content);
                    Log.d(TAG, "content:" + content);
                    blogType = json.getInt("blogType");
                    replyCount = json.getInt("blogCount");
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // 有新评论 blog_type 1:新评论  0:无新评论 blog_count数量
                    if (blogType == 1) {
                        // Example: {"blogType":1,"blogCount":3} sets the text to "您有3条新评论" and,
                        // for a student, shows the banner.
                        btn_repley_count.setText("您有" + replyCount + "条新评论");
                    } else {
                        replyCount = 0;
                    }
                    refreshReplyCount();
                }
            }

            // A failed request changes nothing, so the banner keeps its previous state.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

}
