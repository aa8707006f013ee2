/*
 * Shows an activity's pictures in a three-column pull grid and loads them from the server one page
 * at a time. onResume resets to page 1 and calls getPhotosAct. The load-more listener asks for
 * further pages while currentPage * pageSize is below total. fastjson parses each response into
 * ActCommentEntityPojo. Every row with a non-empty image path is prefixed with the server address
 * and added to listPhotos. The grid adapter displays listPhotos, and a tap hands the list and the
 * tapped position to the image browser. The paging fields work as in the join-user list: page-1
 * responses set total, and a failed load-more steps the page back.
 */
package com.telvotia.fippedclassroom.fri.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullGridView;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.ChildImageGridViewAdapter;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fri.model.ActBaseEntity;
import com.telvotia.fippedclassroom.fri.model.ActCommentEntity;
import com.telvotia.fippedclassroom.fri.model.ActCommentEntityPojo;
import com.telvotia.fippedclassroom.utils.CommonUtils;
import com.telvotia.fippedclassroom.utils.ImageUtils;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayDetailPhotoFragment extends StickyHeaderBaseFragment implements View.OnClickListener {
    private AbPullGridView mAbPullListView;
    public Activity mActivity;
    private static final String TAG = PlayDetailPhotoFragment.class.getSimpleName();
    public AbHttpUtil mAbHttpUtil;
    public int pageSize = 10;
    public int total=0;
    public int currentPage = 1;
    public boolean isLoadmore = false;
    private List<ActCommentEntity> mActCommentEntities;
    /** 活动图片接口Model**/
    private ActCommentEntityPojo pojo;
    private ChildImageGridViewAdapter adapter;
    /**
     * Full image URLs shared by the grid adapter and the click handler, so a grid position is also
     * an index into this list.
     */
    private List<String> listPhotos;
    private int top;
    private static final boolean D = false;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_join_gridview, null);

        mAbPullListView = (AbPullGridView)view.findViewById(R.id.gv);
        // Three columns, each a third of the first value returned by WindowsUtil.getScreenWH.
        mAbPullListView.getGridView().setNumColumns(3);
        mAbPullListView.getGridView().setColumnWidth(WindowsUtil.getScreenWH(getActivity())[0] / 3);
        // The cast needs the grid's parent in fragment_join_gridview to be a LinearLayout,
        // otherwise getLayoutParams throws ClassCastException.
        if(this.getHeadHeight()!=0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAbPullListView.getLayoutParams();
            params.height = this.getHeadHeight();
            mAbPullListView.setLayoutParams(params);
        }

        mActivity = this.getActivity();
        mAbHttpUtil = AbHttpUtil.getInstance(mActivity);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here, after onCreateView and before onResume, so the lists and the adapter exist
        // when the first request's callback runs.
        mActCommentEntities = new ArrayList<ActCommentEntity>();
        listPhotos = new ArrayList<String>();
        adapter = new ChildImageGridViewAdapter(mActivity,listPhotos);
        mAbPullListView.setAdapter(adapter);
        mAbPullListView.setPullRefreshEnable(false);
        setListViewRLListener();
        mAbPullListView.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes listPhotos, not the server rows, because rows without an
                // image never enter the list the adapter shows.
                ImageUtils.imageBrower(PlayDetailPhotoFragment.this.getActivity(), position, listPhotos);
            }
        });
    }

    /**
     * 获取活动图片列表
     */
    private void getPhotosAct(){
        String url= Constant.SERVER_ADDRESS+ "activity/activityPicture.do?";
        AbRequestParams params = new AbRequestParams();

        // Unlike the join-user request, this one sends no user id: only the activity id, page size
        // and 1-based page, plus the stored cookie as a header when present.
        params.put("activityId",String.valueOf(getActivityId()));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("page",String.valueOf(currentPage));

        DBSharedPreferences DbShare = new DBSharedPreferences(mActivity);
        String cookie = DbShare.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    // A response that fastjson cannot map throws into the catch block, as does a
                    // null result when pojo.total is read on page 1.
                    pojo = JSON.parseObject(content, ActCommentEntityPojo.class);
                    if (currentPage == 1) {
                        total = pojo.total;
                        Log.d(TAG,"total"+total);
                    }

                    if (pojo != null) {
                        // Load-more appends new URLs; otherwise both lists are cleared first. Rows
                        // with an empty image are skipped, so a page of 10 rows can add fewer than
                        // 10 pictures while paging still counts rows through total.
                        if (isLoadmore) {
                            for(ActCommentEntity m:pojo.rows){
								String disImage = m.getImage();
								if (!TextUtils.isEmpty(disImage)) {
									// The server returns a path relative to SERVER_ADDRESS, which
									// is prepended to form the URL the adapter and image browser
									// load.
									listPhotos.add(Constant.SERVER_ADDRESS + disImage);
								}
                            }
                        } else {
                            mActCommentEntities.clear();
                            listPhotos.clear();
                            for(ActCommentEntity m:pojo.rows){
                                String disImage=m.getImage();
                                if (!TextUtils.isEmpty(disImage)) {
                                    listPhotos.add(Constant.SERVER_ADDRESS + disImage);
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Moves currentPage back to the page shown before onLoadMore incremented it,
                    // so the next load-more asks for the same page again.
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
                // Called after both success and failure, so the load-more footer always stops.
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
    public void onResume() {
        super.onResume();
        // The request runs on every resume from the first page, so coming back to the
        // screen fetches again.
        isLoadmore = false;
        currentPage = 1;
        getPhotosAct();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {

    }
    public void setListViewRLListener() {
        mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override
            public void onRefresh() {
                if (!CommonUtils.isNetWorkConnected(mActivity)) {
                }
                isLoadmore = false;
                currentPage = 1;

            }

            @Override
            public void onLoadMore() {
                if (!CommonUtils.isNetWorkConnected(mActivity)) {
                }
                isLoadmore = true;
                // With pageSize 10 and total 12: page 1 gives 10 < 12, so page 2 is fetched; 20 ≥
                // 12, so the footer stops.
                if ((currentPage * pageSize) < total) {
                    ++currentPage;
                    getPhotosAct();
                } else {
                    mAbPullListView.stopLoadMore();
                }
            }
        });
    }
    @Override
    public void initChildViewHeight(int childViewHeight) {
        // The base fragment can call this before onCreateView has set the grid; in that case the
        // height is ignored.
        if (mAbPullListView != null)  {
            Log.d(TAG, "initChildViewHeight !null:" + childViewHeight);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAbPullListView.getLayoutParams();
            params.height = childViewHeight;
            mAbPullListView.setLayoutParams(params);
        }
    }

    @Override
    public boolean isListViewOnTop() {
        // True when no child is attached or when the first attached child's top edge is at 0.
        return mAbPullListView.getChildAt(0) == null
                || mAbPullListView.getChildAt(0).getTop() == 0;
    }

    @Override
    public void initHeadView(int headHeight) {

    }

    /**
     * Callback that supplies the activity's ActBaseEntity.
     */
    public interface OnInitActivityDetailLisenter{
        ActBaseEntity initData();
    }
}
