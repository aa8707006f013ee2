/*
 * Shows class groups with their members in an expandable list so that notice receivers can be
 * picked, building on NoticeUserListBaseFragment. getInstance stores the preselected members, and
 * onCreate reads them back into the inherited checkedMembers. fetchData posts to the classes
 * endpoint with the locally stored cookie. The reply is parsed on a new thread, and the work then
 * moves to the list view's thread, which adds group headers and child lists, marks preselected
 * members through filterMembers and refreshes the adapter. getCompleteCheckedListener reads the
 * current picks from the adapter.
 */
package com.telvotia.fippedclassroom.notice.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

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
import java.util.Set;

public class NoticeClassUserFragment extends NoticeUserListBaseFragment {

    private static final String TAG = "PickNoticeContactFragment";

    /**
     * The cast needs a Serializable set, such as a HashSet, or it throws ClassCastException. A
     * null set passes the cast and is stored as null.
     */
    public static NoticeClassUserFragment getInstance(Set<NoticeCommomEntity> checkedMembers) {
        NoticeClassUserFragment fragment = new NoticeClassUserFragment();
        Bundle data = new Bundle();
        data.putSerializable("class_members", (Serializable) checkedMembers);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Layout resource this fragment reports to its base class.
     */
    @Override
    public int getFragment_noticeuselist() {
        return R.layout.fragment_noticeuselist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //可为null
        checkedMembers = (Set<NoticeCommomEntity>) getArguments().getSerializable("class_members");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mListView is inherited and stays null until this runs; fetchData posts its UI work to
        // it.
        mListView = (ExpandableListView) getView().findViewById(R.id.mListView);
    }

    public  Set<NoticeCommomEntity>  getCompleteCheckedListener() {
        // Before the adapter exists, callers get a new empty HashSet instead of null.
        return adapter != null ? adapter.getNoticeReceiverMembers() : new HashSet<NoticeCommomEntity>();
    }

    public void fetchData() {
        String url = Constant.SERVER_ADDRESS + "notice/classes.do?";
        AbRequestParams params = new AbRequestParams();

        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(getActivity());
        // Unlike the read-stats list, the cookie comes from getLocCookies and is sent only when
        // present.
        String locCookies = dbSharedPreferences.getLocCookies();

        if (locCookies != null) {
            params.putHeader("Cookie", locCookies);
        }

        AbHttpUtil instance = AbHttpUtil.getInstance(getActivity());
        instance.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, final String content) {
                try {
                    // The old parsed list is emptied on the callback thread, and the worker then
                    // replaces the field with a new parse result.
                    noticeUserDirs.clear();

                    // parse off the main thread, then refresh the adapter on the list's thread
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "runing classuser" + Thread.currentThread().getName());
                            try {
                            // A null parse result skips the UI update completely.
                            noticeUserDirs = JSONArray.parseArray(content, NoticeUserDir.class);
                            Log.d(TAG, "run:end " + Thread.currentThread().getName());

                            // The lists the adapter reads are filled on the list's thread. If the
                            // view is gone by now, the parsed data is never shown.
                            if (noticeUserDirs != null && mListView != null)
                                mListView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Headers and child lists are appended in the same order,
                                        // so the children of group i are at index i of childLists.
                                        // Neither list is emptied here.
                                        for (NoticeUserDir n : noticeUserDirs) {
                                            groupLists.add(n.t);
                                        }
                                        for (NoticeUserDir n : noticeUserDirs) {
                                            childLists.add(n.list);
                                        }

                                        // filterMembers runs only after both lists are filled,
                                        // before the adapter is refreshed.
                                        filterMembers();
                                        Log.d(TAG, "run: " + Thread.currentThread().getName());
                                        adapter.refreshItems(groupLists, childLists);
                                    }
                                });
                            } catch (Exception e) {
                                // A parse failure on the worker is only printed, and the list
                                // keeps what it showed before.
                                e.printStackTrace();
                            }
                        }
                    }).start();

                } catch (Exception e) {
                    // This catch covers only the clear and the thread start; parse errors are
                    // thrown on the worker and caught there.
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

}
