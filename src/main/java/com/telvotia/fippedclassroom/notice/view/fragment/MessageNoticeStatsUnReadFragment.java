package com.telvotia.fippedclassroom.notice.view.fragment;

import android.os.Bundle;
import android.util.Log;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.notice.model.MessageNoticeCheckPojo;

/**
 * 未读
 */

public class MessageNoticeStatsUnReadFragment extends MessageNoticeStatsBase {

    private static final String TAG = MessageNoticeStatsUnReadFragment.class.getSimpleName();


    /**
     * This tab sends tag 0 to the server, adapter and count listener; the read tab uses 1 against
     * the same endpoint.
     */
    public int requestTag = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Gives the adapter the same tag the request uses, so rows render for this tab.
        mAdapter.setTag(requestTag);
    }

    /**
     * The notice id goes into the arguments so it comes back when the system re-creates the
     * fragment.
     */
    public static MessageNoticeStatsUnReadFragment getInstance(String noticeId) {
        MessageNoticeStatsUnReadFragment fragment = new MessageNoticeStatsUnReadFragment();
        Bundle data = new Bundle();
        data.putString("noticeId", noticeId);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * No progress UI on this tab; the request callbacks still call these hooks.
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

    @Override
    public void get() {
        String url = Constant.SERVER_ADDRESS
                + "/notice/receive/infos.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("id", noticeId);
        params.put("tag", String.valueOf(requestTag));
        // end is the last offset of a 10-row page, so the page holds end + 1 rows.
        params.put("limit", String.valueOf(end + 1));
        params.put("skip", String.valueOf(start));

        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(getActivity());
        String cookies = dbSharedPreferences.getString("cookie");

        // With no stored cookie the request goes out without a Cookie header.
        if (cookies != null)
            params.putHeader("Cookie", cookies);

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int arg0, String content) {
                removeProgressDialog();

                try {
                    // Any failure in this try, such as a null list, is logged. If it happens
                    // after clear(), the list stays empty and the adapter is refreshed.
                    MessageNoticeCheckPojo pojo = JSON.parseObject(content, MessageNoticeCheckPojo.class);
                    if (pojo != null) {
                        total = pojo.getCount();
                        // The count is passed with requestTag so the listener knows which tab it
                        // belongs to.
                        mTotalCountListenr.onTotalCountListenr(total + "", requestTag);
                        // Load-more appends the page; a refresh replaces the whole list.
                        if (isLoadmore) {
                            list.addAll(pojo.getList());
                        } else {
                            list.clear();
                            list.addAll(pojo.getList());
                        }
                        mAdapter.reFresh();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Failed to read notice list reply", e);
                    if (isLoadmore && start > 0) {
                        start = start - 10;
                    }
                    mAdapter.reFresh();
                }
            }

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onFailure(int arg0, String arg2, Throwable arg3) {
                removeProgressDialog();
                if (isLoadmore && start > 0) {
                    start = start - 10;
                }
            }

            // Stops both pull states because this one request serves refresh and load-more alike.
            @Override
            public void onFinish() {
                removeProgressDialog();
                mAbPullListView.stopLoadMore();
                mAbPullListView.stopRefresh();
            }
        });

    }


}
