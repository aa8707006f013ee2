/*
 * Shows the users who joined an activity in a list and loads them from the server one page at a
 * time. onStart resets to page 1 and calls getUserJoinList. The load-more listener moves
 * currentPage forward while currentPage * pageSize is below total, then calls getUserJoinList
 * again. The response callback turns each row into a FriendEntity, replaces or extends
 * listFragment4 depending on isLoadmore, and notifies the adapter; a failed load-more moves the
 * page back. currentPage, total and isLoadmore are shared by the listener and the callback, so
 * each request depends on the state the previous one left behind.
 */
package com.telvotia.fippedclassroom.fri.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fri.adapter.ActJoinUserAdapter;
import com.telvotia.fippedclassroom.fri.model.ActBaseEntity;
import com.telvotia.fippedclassroom.fri.model.FriendEntity;
import com.telvotia.fippedclassroom.fri.model.FriendUserEntityListPojo;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class PlayDetailJoinPFragment extends StickyHeaderBaseFragment implements View.OnClickListener {
	private static final String TAG = PlayDetailJoinPFragment.class.getSimpleName();
	private static final boolean D = false;
	/**
	 * The adapter holds this same list instance, so the callback changes it in place and then
	 * calls notifyDataSetChanged instead of handing the adapter a new list.
	 */
	private List<FriendEntity> listFragment4 = new ArrayList<FriendEntity>();
	public TextView tv_tag;
	public Activity mActivity;
	public ImageView iv_back;
	private ActJoinUserAdapter adapter;
	public AbHttpUtil mAbHttpUtil;
	private FriendUserEntityListPojo pojo;
    private OnInitActivityDetailLisenter mActivityDetailLisenter;
	private AbPullListView mAbPullListView;
    public static PlayDetailJoinPFragment mDetailJoinPFragment2;
	public int pageSize = 10;
	/**
	 * Row count reported by the server, taken only from page-1 responses; onLoadMore compares it
	 * with currentPage * pageSize to decide whether another page exists.
	 */
	public int total=0;
	public int currentPage = 1;
	/**
	 * Chosen before each request: true makes the callback append rows and step currentPage back on
	 * failure, false makes it clear the list first.
	 */
	public boolean isLoadmore = false;
	private boolean isNoRestListView =false;
	private int scrollState = 0;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getArguments();
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_playjoins, null);
		
		 mAbPullListView = (AbPullListView)view.findViewById(R.id.mListView);

        mAbPullListView.setPullRefreshEnable(false);
		
		
		mActivity = this.getActivity();

        // A nonzero header height from the base fragment sets the list height. The cast needs the
        // list's parent in fragment_playjoins to be a LinearLayout, otherwise getLayoutParams
        // throws ClassCastException here.
        if(this.getHeadHeight()!=0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAbPullListView.getLayoutParams();
            params.height = this.getHeadHeight();
            mAbPullListView.setLayoutParams(params);
        }
		mAbHttpUtil = AbHttpUtil.getInstance(mActivity);
		
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // Built here because onCreateView has already set mActivity and mAbPullListView, and it
        // must exist before any response arrives, since onSuccess calls
        // adapter.notifyDataSetChanged.
        adapter = new ActJoinUserAdapter(mActivity,listFragment4);
        mAbPullListView.setAdapter(adapter);
		mAbPullListView.setPullRefreshEnable(false);
		setListViewRLListener();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
        // Every start reloads from the first page in replace mode, so returning to this screen
        // swaps the list contents rather than adding duplicates.
        currentPage=1;
        isLoadmore = false;
		getUserJoinList();
	}

    public OnInitActivityDetailLisenter getmActivityDetailLisenter() {
        return mActivityDetailLisenter;
    }

    public void setmActivityDetailLisenter(OnInitActivityDetailLisenter mActivityDetailLisenter) {
        this.mActivityDetailLisenter = mActivityDetailLisenter;
    }

    /**
     * 获取参加活动的用户列表
     */
    public void getUserJoinList(){
        // Sends activityId from the base fragment, the page size, the 1-based page number and the
        // own user id; a cookie stored under "cookie" goes along as a Cookie header when present.
        String url= Constant.SERVER_ADDRESS+ "activity/usersInActivity.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("activityId", String.valueOf(getActivityId()));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("page",String.valueOf(currentPage));
        params.put("userId", ""+UserInfoDetail.getOwnUserId());
        DBSharedPreferences DbShare = new DBSharedPreferences(mActivity);
        String cookie = DbShare.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    pojo = new FriendUserEntityListPojo();
                    ArrayList<FriendEntity> list1 = new ArrayList<FriendEntity>();
                    // The response must be a JSON object with a "rows" array. Each getX call below
                    // throws if its field is missing or has the wrong type, so one bad row drops
                    // the whole page into the catch block.
                    JSONObject objectRoot = new JSONObject(content);
                    JSONArray jsonArray = objectRoot.getJSONArray("rows");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject)jsonArray.get(i);
						FriendEntity mFriendEntity = new FriendEntity();
						mFriendEntity.setFriend(object.getBoolean("isFriend"));
						mFriendEntity.setUserName(object.getString("userName"));
						mFriendEntity.setCityName(object.getString("cityName"));
						mFriendEntity.setRole(object.getInt("role"));
						mFriendEntity.setMainClassName(object.getString("mainClassName"));
						mFriendEntity.setNickName(object.getString("nickName"));
						mFriendEntity.setId(object.getString("id"));
						mFriendEntity.setImgUrl(object.getString("imgUrl"));
						// The server's schoolName value fills both school fields of the entity.
						mFriendEntity.setSchoolName4WB(object.getString("schoolName"));
						mFriendEntity.setSchoolName(object.getString("schoolName"));
						list1.add(mFriendEntity);
                    }
					Log.d(TAG,""+list1.size());
					pojo.rows = list1;
					// optInt yields 0 when "total" is absent, and with total 0 onLoadMore never
					// requests another page.
					pojo.total = objectRoot.optInt("total");

					// Only the first page sets total, so later pages cannot change the bound that
					// onLoadMore checks against.
					if (currentPage == 1) {
						total = pojo.total;
						Log.d(TAG,"total"+total);
					}
                    if (pojo != null) {
                        // Load-more appends after the rows already shown; a first-page load clears
                        // first, so a reload replaces the rows rather than repeating them.
                        if (isLoadmore) {
                            for(FriendEntity notity: pojo.rows){
								listFragment4.add(notity);
                            }
                        } else {
							listFragment4.clear();
                            for(FriendEntity notity: pojo.rows){
								listFragment4.add(notity);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Undoes the increment from onLoadMore: if page 3 fails, currentPage goes back
                    // to 2, so the next load-more asks for page 3 again.
                    if (isLoadmore) {
                        --currentPage;
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
				// Runs after both success and failure, so the load-more footer stops in either
				// case.
				mAbPullListView.stopLoadMore();

            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.w(TAG, content + "-error" + statusCode+error.getMessage());
                if (isLoadmore) {
                    --currentPage;
                }
            }

        });
    }



	@Override
	public void onClick(View v) {
	}

    @Override
    public void initChildViewHeight(int childViewHeight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAbPullListView.getLayoutParams();
        params.height = childViewHeight;
        mAbPullListView.setLayoutParams(params);
    }



    @Override
    public boolean isListViewOnTop() {
         // With no child view (for example an empty list) the list counts as at the top; otherwise
         // item 0 must be first visible and its top edge must sit at 0.
         if (mAbPullListView.getChildAt(0) != null) {
             System.out.println(mAbPullListView.getChildAt(0).getTop() + "----------------------");
             return mAbPullListView.getFirstVisiblePosition() == 0 && mAbPullListView.getChildAt(0).getTop() == 0;
         }else {
             return  true;
         }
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
				// Resets paging state only; pull-to-refresh is switched off in onCreateView and
				// onActivityCreated.
				isLoadmore = false;
				currentPage = 1;

			}

			@Override
			public void onLoadMore() {
				if (!CommonUtils.isNetWorkConnected(mActivity)) {
				}
				isLoadmore = true;
				// With pageSize 10 and total 25: page 1 gives 10 < 25, so page 2 is loaded; 20 <
				// 25, so page 3 is loaded; 30 ≥ 25, so the footer stops.
				if ((currentPage * pageSize) < total) {
					++currentPage;
                    getUserJoinList();
				} else {
					mAbPullListView.stopLoadMore();
				}
			}
		});
	}

    /**
     * Callback that supplies the activity's ActBaseEntity; it is stored and returned through the
     * setter and getter above.
     */
    public interface OnInitActivityDetailLisenter{
        ActBaseEntity initData();
    }

}
