/*
 * Shows the activities the current user has joined as a paged list built on FriBaseFragment.
 * initData creates the backing list and MyJoinActAdapter, and a tap on an item opens
 * PlayDetailActivity. get() posts the user id and paging values with any stored cookie, then
 * parses the JSON into MyJoinListPojo. A refresh replaces the list contents while a load-more
 * appends, and a failed load-more rolls currentPage back so the same page is requested again. The
 * progress panel and both list indicators are stopped in onFinish.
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
import com.telvotia.fippedclassroom.fri.adapter.MyJoinActAdapter;
import com.telvotia.fippedclassroom.fri.model.MyJoinActivityEntity;
import com.telvotia.fippedclassroom.fri.model.MyJoinListPojo;
import com.telvotia.fippedclassroom.model.UserInfoDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动
 *
 */
public class MyJoinFragment extends FriBaseFragment {

    public MyJoinActAdapter adapter;
    /**
     * The list is owned by this fragment and shared by reference with the adapter. It is therefore
     * changed in place and followed by notifyDataSetChanged, never replaced.
     */
    public List<MyJoinActivityEntity> list;

    @Override
    public void initData() {

        list = new ArrayList<>();
        adapter = new MyJoinActAdapter(mActivity, list);
        mAbPullListView.setAdapter(adapter);
        mAbPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count one leading header row, so the item sits at position - 1.
                // Position 0, and anything past the last item such as the footer, is ignored.
                // Example: position 3 opens list.get(2).
                if (position < 1 || position > list.size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), PlayDetailActivity.class);
                intent.putExtra("ActivityEntity", list.get(position - 1));
                // With CLEAR_TOP, if PlayDetailActivity is already in the task, the activities
                // above it are finished and it comes to the top instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Holds the most recently parsed response.
     */
    public MyJoinListPojo pojo;

    @Override
    public void get() {
        String url = Constant.SERVER_ADDRESS + "activity/myAttendActivity.do?";
        AbRequestParams params = new AbRequestParams();
        // currentPage and pageSize come from FriBaseFragment, and the refresh and load-more
        // handlers set them before calling get().
        params.put("userId", String.valueOf(UserInfoDetail.getOwnUserId()));
        params.put("page", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        DBSharedPreferences sp = new DBSharedPreferences(mActivity);
        String cookie = sp.getString("cookie");
        // The stored session cookie is sent when one exists; otherwise the request goes out with
        // no Cookie header.
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        getHttpUtil().post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    pojo = JSON.parseObject(content, MyJoinListPojo.class);
                    // 如果是第一页，就去拿total
                    if (currentPage == 1) {
                        // total is read only from page 1, so later pages never change the limit
                        // that onLoadMore checks against.
                        total = pojo.total;
                        Log.d(TAG, "total" + total);
                    }

                    // An empty page shows the no-content label; an empty refresh also clears list.
                    if (pojo.getRows().size() == 0) {
                        tv_nocontent.setVisibility(View.VISIBLE);
                        if (!isLoadmore) {
                            list.clear();
                        }
                    } else {
                        tv_nocontent.setVisibility(View.INVISIBLE);

                        // A load-more appends the page's rows after the existing ones. A refresh
                        // clears first, so the list then holds only page 1.
                        if (isLoadmore) {
                            for (MyJoinActivityEntity notity : pojo.getRows()) {
                                list.add(notity);
                            }
                        } else {
                            list.clear();
                            for (MyJoinActivityEntity notity : pojo.getRows()) {
                                list.add(notity);
                            }

                        }


                    }
                    adapter.notifyDataSetChanged();


                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing or applying the response lands here.
                    // Decrementing keeps currentPage at the last page actually shown, so the next
                    // load-more asks for the same page again.
                    if (isLoadmore && currentPage > 1) {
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
                // Runs after success or failure, so the progress bar, pull-refresh and load-more
                // states always end.
                ll_pb.setVisibility(View.GONE);
                mAbPullListView.stopRefresh();
                mAbPullListView.stopLoadMore();
            }


            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                super.onFailure(statusCode, content, error);
                // Same rollback as in the catch. Example: if currentPage is 3 after a failed
                // load-more, it returns to 2, and the next load-more compares 2 * pageSize against
                // total and requests page 3 again.
                if (isLoadmore && currentPage > 1) {
                    currentPage--;
                }
            }

        });
    }

    @Override
    public void stopFresh() {
        // The base class calls this when a refresh starts offline. It ends the refresh indicator
        // but not load-more, which onLoadMore stops itself.
        ll_pb.setVisibility(View.GONE);
        mAbPullListView.stopRefresh();
    }
}
