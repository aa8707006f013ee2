/*
 * Loads subject-grouped notice receivers from the server and feeds them to the inherited
 * expandable list. getInstance stores the previously checked set, and onCreate reads it back into
 * checkedMembers. The base class's onActivityCreated then creates the empty lists and the adapter
 * before it calls fetchData. fetchData posts a request with the stored cookie and type 3. The
 * response is parsed on a worker thread, and the group titles and child lists are appended on the
 * main thread, checked members are flagged, and the adapter is refreshed.
 */
package com.telvotia.fippedclassroom.notice.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSONArray;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.notice.model.NoticeCommomEntity;
import com.telvotia.fippedclassroom.notice.model.NoticeUserDir;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 通知按科目选人
 */

public class NoticeSubjectUserFragment extends NoticeUserListBaseFragment {


    private static final String TAG = "PickNoticeContactFragment";


    public static NoticeSubjectUserFragment getInstance(Set<NoticeCommomEntity> checkedMembers) {
        NoticeSubjectUserFragment fragment = new NoticeSubjectUserFragment();
        Bundle args = new Bundle();
        args.putSerializable("subject_members", (Serializable) checkedMembers);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one written in getInstance; any other key leaves checkedMembers
        // null, so nothing is preselected.
        checkedMembers = (Set<NoticeCommomEntity>) getArguments().getSerializable("subject_members");
    }

    @Override
    public int getFragment_noticeuselist() {
        return R.layout.fragment_noticeuselist;
    }

    @Override
    public Set<NoticeCommomEntity> getCompleteCheckedListener() {
        // A null adapter, before onActivityCreated has run, yields an empty set.
        return adapter != null ? adapter.getNoticeReceiverMembers() : new HashSet<NoticeCommomEntity>();
    }

    /**
     * 拉取分组的用户列表，在后台线程解析后刷新列表
     */
    @Override
    public void fetchData() {
        String url = Constant.SERVER_ADDRESS + "/notice/subject/users.do?";
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(getActivity());
        String cookie = dbSharedPreferences.getLocCookies();
        // With no stored cookie the request goes out without a Cookie header.
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        // The type parameter is sent as the string "3".
        params.put("type", String.valueOf(3));
        AbHttpUtil.getInstance(getActivity()).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final int statusCode, final String content) {
                try {
                    // Parsing runs on a new thread. Building the lists and the adapter refresh
                    // are posted back to the main thread.
                    noticeUserDirs.clear();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "runing subjectuser" + Thread.currentThread().getName());
                            final List<NoticeUserDir> dirs;
                            try {
                                // A malformed body is logged and the whole update is skipped, so
                                // the lists stay as they were.
                                dirs = JSONArray.parseArray(content, NoticeUserDir.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            // A null parse result also ends the update without touching the lists.
                            if (dirs == null) {
                                return;
                            }
                            // groupLists and childLists back the adapter, so they are changed only
                            // on the main thread and never from the worker.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    noticeUserDirs = dirs;
                                    // Groups and children are appended in the same order, so index
                                    // i of groupLists pairs with index i of childLists.
                                    for (NoticeUserDir n : noticeUserDirs) {
                                        groupLists.add(n.t);
                                    }
                                    for (NoticeUserDir n : noticeUserDirs) {
                                        childLists.add(n.list);
                                    }
                                    // Flags are set before refreshItems so the ticks show on the
                                    // first draw.
                                    filterMembers();
                                    Log.d(TAG, "run:end " + Thread.currentThread().getName());
                                    // If the view is gone, the parsed data stays in the lists and the
                                    // adapter is not refreshed.
                                    if (mListView != null) {
                                        Log.d(TAG, "run: " + Thread.currentThread().getName());
                                        adapter.refreshItems(groupLists, childLists);
                                    }
                                }
                            });
                        }
                    }).start();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // On failure nothing happens; the list simply stays as it was.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            @Override
            public void onFinish() {

            }
        });

    }
}
