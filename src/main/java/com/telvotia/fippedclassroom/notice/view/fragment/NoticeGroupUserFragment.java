/*
 * Shows the user's chat groups as a flat list that can be picked as notice receivers. getInstance
 * stores the preselected entries under "chatgroup_members", and onCreate reads them back.
 * onActivityCreated builds the list and adapter and then calls fetchData. fetchData posts to the
 * group-select endpoint with the cookie from the "cookie" preference. It turns each JSON object
 * into a NoticeCommomEntity, with the room id in idStr and the group name in value, marks
 * preselected groups and notifies the adapter. On any parse error the list is cleared and shown
 * empty.
 */
package com.telvotia.fippedclassroom.notice.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.groupchat.model.GroupEntity;
import com.telvotia.fippedclassroom.notice.model.NoticeCommomEntity;
import com.telvotia.fippedclassroom.notice.view.adapter.NoticeSchoolAddAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NoticeGroupUserFragment extends Fragment {

    private static final String TAG = NoticeGroupUserFragment.class.getSimpleName();

    private ListView mListView;
    /**
     * Shared by reference with the adapter; fetchData refills it in place before each notify.
     */
    private List<NoticeCommomEntity> list;
    private NoticeSchoolAddAdapter adapter;
    /**
     * Preselected groups from the arguments; may be null, in which case no group is marked.
     */
    Set<NoticeCommomEntity> checkedMembers;

    public static NoticeGroupUserFragment getInstance(Set<NoticeCommomEntity> checkedMembers) {
        NoticeGroupUserFragment fragment = new NoticeGroupUserFragment();
        Bundle data = new Bundle();
        data.putSerializable("chatgroup_members", (Serializable) checkedMembers);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //可为null
        checkedMembers = (Set<NoticeCommomEntity>) getArguments().getSerializable("chatgroup_members");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notice_schooladd, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is bound here because onActivityCreated attaches the adapter to it.
        mListView = (ListView) getView().findViewById(R.id.mListView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before fetchData because its callback clears and fills this list and notifies
        // the adapter.
        list = new ArrayList<>();
        adapter = new NoticeSchoolAddAdapter(getActivity(), list);
        mListView.setAdapter(adapter);

        fetchData();

    }

    public Set<NoticeCommomEntity> getCompleteCheckedListener() {
        // Before the adapter exists, callers get a new empty set instead of null.
        return adapter != null ? adapter.getNoticeReceiverMembers() : new HashSet<NoticeCommomEntity>();
    }

    public void fetchData() {
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(getActivity());
        // The cookie comes from the "cookie" preference key and is added only when stored.
        String cookies = dbSharedPreferences.getString("cookie");

        if (cookies != null)
            params.putHeader("Cookie", cookies);

        String url = Constant.SERVER_ADDRESS + "/groupchat/selGroup.do";
        AbHttpUtil httpUtil = AbHttpUtil.getInstance(getActivity());
        httpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    // Cleared first, so a parse failure leaves the list empty and the adapter is
                    // then notified of the empty list.
                    list.clear();

                    // The whole reply must be a JSON array; any other shape throws into the catch,
                    // which leaves the list empty.
                    JSONArray jsonArray = JSONArray.parseArray(content);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // Each element is cast to JSONObject, so an element that is not an object
                        // throws and is handled by the catch.
                        JSONObject jobj = (JSONObject) jsonArray.get(i);
                        GroupEntity mGroupEntity = JSON.toJavaObject(jobj, GroupEntity.class);
                        NoticeCommomEntity entity = new NoticeCommomEntity();
                        // The room id becomes idStr, which is the key filterGroupMembers uses for
                        // matching.
                        entity.idStr = mGroupEntity.roomid;
                        entity.value = mGroupEntity.groupname;
                        list.add(entity);

                    }


                    // Marking happens before the notify, so preselected groups show as checked on
                    // the first draw.
                    filterGroupMembers();
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clears again because the failure may come after some groups were added, and
                    // the list must not be left half filled.
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Marks each listed group whose idStr equals the idStr of a preselected entry; with groups "a"
     * and "b" and "b" preselected, only "b" is checked. Each preselected idStr must be non-null
     * because equals is called on it.
     */
    private void filterGroupMembers() {
        for (NoticeCommomEntity queryGroupEntity : list) {
            if (checkedMembers != null)
                for (NoticeCommomEntity e : checkedMembers) {
                    if (e.idStr.equals(queryGroupEntity.idStr)) {
                        queryGroupEntity.isChecked = true;
                    }
                }
        }
    }
}
