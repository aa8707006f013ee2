/*
 * Shows a flat list of schools that can be picked as notice receivers. getInstance stores the
 * preselected entries under "edu_members", and onCreate reads them back. onActivityCreated builds
 * the list and adapter and then calls fetchData. fetchData posts to the education schools endpoint
 * with the locally stored cookie. Each returned school becomes a NoticeCommomEntity, with the
 * school id in idStr and the name in value, and entries already in checkedMembers are marked
 * before the adapter is notified. getCompleteCheckedListener returns the adapter's current picks,
 * or an empty set if the adapter is not built yet.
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
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.notice.model.EduUserModel;
import com.telvotia.fippedclassroom.notice.model.EduuerResponse;
import com.telvotia.fippedclassroom.notice.model.NoticeCommomEntity;
import com.telvotia.fippedclassroom.notice.view.adapter.NoticeSchoolAddAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NoticeEducatonerUserFragment extends Fragment {

    private static final String TAG = NoticeEducatonerUserFragment.class.getSimpleName();

    private ListView mListView;
    /**
     * The same list object is handed to the adapter, so fetchData changes it in place and then
     * notifies the adapter; replacing the reference would break that link.
     */
    private List<NoticeCommomEntity> list;
    private NoticeSchoolAddAdapter adapter;
    /**
     * Preselected entries from the arguments; may be null, in which case no entry is marked.
     */
    Set<NoticeCommomEntity> checkedMembers;

    public static NoticeEducatonerUserFragment getInstance(Set<NoticeCommomEntity> checkedMembers) {
        NoticeEducatonerUserFragment fragment = new NoticeEducatonerUserFragment();
        Bundle data = new Bundle();
        data.putSerializable("edu_members", (Serializable) checkedMembers);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //可为null
        checkedMembers = (Set<NoticeCommomEntity>) getArguments().getSerializable("edu_members");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notice_schooladd, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before onActivityCreated, which attaches the adapter to this view.
        mListView = (ListView) getView().findViewById(R.id.mListView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list and adapter are created before fetchData because its success callback clears
        // the list and notifies the adapter.
        list = new ArrayList<>();
        adapter = new NoticeSchoolAddAdapter(getActivity(), list);
        mListView.setAdapter(adapter);

        fetchData();

    }

    public Set<NoticeCommomEntity> getCompleteCheckedListener() {
        return adapter != null ? adapter.getNoticeReceiverMembers() : new HashSet<NoticeCommomEntity>();
    }

    public void fetchData() {
        String url = Constant.SERVER_ADDRESS + "education/user/schools.do?";
        AbRequestParams params = new AbRequestParams();

        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(getActivity());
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
            public void onSuccess(int statusCode, String content) {
                try {
                    // The list is cleared before parsing; if parsing then throws, the list stays
                    // empty but the adapter is not notified in the catch.
                    list.clear();
                    EduuerResponse response = JSON.parseObject(content, EduuerResponse.class);
                    // A reply without a message list throws in the loop below, and that is caught
                    // and printed.
                    List<EduUserModel> message = response.message;
                    for (EduUserModel eduUserModel : message) {
                        NoticeCommomEntity noticeCommomEntity = new NoticeCommomEntity();
                        noticeCommomEntity.idStr = eduUserModel.schoolId;
                        noticeCommomEntity.value = eduUserModel.schoolName;
                        list.add(noticeCommomEntity);
                    }
                    // Marking is done before the notify, so the first draw already shows the
                    // preselected schools.
                    filterEduMembers();
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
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

    /**
     * Sets isChecked on each listed entry whose idStr equals the idStr of a preselected entry; for
     * ids "3" and "5" with "5" preselected, only "5" is marked. The comparison calls equals on the
     * preselected entry's idStr, so that value must be non-null. Entries are only ever set to
     * checked here, never cleared.
     */
    private void filterEduMembers() {
        for (NoticeCommomEntity eduuerResponse : list) {
            if (checkedMembers != null)
                for (NoticeCommomEntity e : checkedMembers) {
                    if (e.idStr.equals(eduuerResponse.idStr)) {
                        eduuerResponse.isChecked = true;
                    }
                }
        }
    }
}
