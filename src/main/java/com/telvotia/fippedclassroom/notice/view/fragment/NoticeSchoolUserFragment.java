/*
 * Shows three fixed whole-school receiver options (all teachers, all students, everyone) in a
 * ListView and ticks the ones already chosen. The caller builds it with getInstance, which stores
 * the previously checked set in the arguments, and onCreate reads that set back. onViewCreated
 * finds the list, then onActivityCreated builds the adapter over an empty list and calls
 * fetchData. fetchData fills in the three entries, flags those whose idStr matches a checked
 * member, and refreshes the adapter. getCompleteCheckedListener reads the final selection back
 * from the adapter.
 */
package com.telvotia.fippedclassroom.notice.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.notice.model.NoticeCommomEntity;
import com.telvotia.fippedclassroom.notice.view.adapter.NoticeSchoolAddAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 通知选择全校接收人
 */

public class NoticeSchoolUserFragment extends Fragment {


    private ListView mListView;
    private static final String TAG = NoticeSchoolUserFragment.class.getSimpleName();
    private List<NoticeCommomEntity> list;
    private NoticeSchoolAddAdapter adapter;
    /**
     * Members chosen before this screen opened; it stays null when the argument was null, which
     * filterSchoolMembers tolerates.
     */
    Set<NoticeCommomEntity> checkedMembers;

    /**
     * @param checkedMembers 已选中的成员
     * @return
     */
    public static NoticeSchoolUserFragment getInstance(Set<NoticeCommomEntity> checkedMembers) {
        NoticeSchoolUserFragment fragment = new NoticeSchoolUserFragment();
        Bundle args = new Bundle();
        // The cast needs the passed Set to be Serializable, or a ClassCastException is thrown
        // here; the key must match the one read in onCreate.
        args.putSerializable("school_members", (Serializable) checkedMembers);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is set only when the fragment was built through getInstance; the
        // unchecked cast relies on that factory having stored a Set.
        checkedMembers = (Set<NoticeCommomEntity>) getArguments().getSerializable("school_members");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notice_schooladd, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view just passed in here, because onCreateView has already
        // returned it.
        mListView = (ListView) getView().findViewById(R.id.mListView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is created before the adapter so that the adapter and fetchData share one
        // instance; fetchData must come after this because it appends to that list.
        list = new ArrayList<>();
        adapter = new NoticeSchoolAddAdapter(getActivity(), list);
        mListView.setAdapter(adapter);
        fetchData();
    }

    /**
     * 输出数据
     *
     * @return 选中的成员
     */
    public Set<NoticeCommomEntity> getCompleteCheckedListener() {
        // Before onActivityCreated the adapter is null, so an empty set is returned instead of
        // throwing.
        return adapter != null ? adapter.getNoticeReceiverMembers() : new HashSet<NoticeCommomEntity>();
    }

    public void fetchData() {
        // Ids "1", "2" and "3" are the values compared against the checked members' idStr in
        // filterSchoolMembers.
        NoticeCommomEntity noticeCommomEntitytea = new NoticeCommomEntity();
        noticeCommomEntitytea.idStr = "1";
        noticeCommomEntitytea.value = "全校老师";
        NoticeCommomEntity noticeCommomEntitystu = new NoticeCommomEntity();
        noticeCommomEntitystu.idStr = "2";
        noticeCommomEntitystu.value = "全校同学";
        NoticeCommomEntity noticeCommomEntityall = new NoticeCommomEntity();
        noticeCommomEntityall.idStr = "3";
        noticeCommomEntityall.value = "全校师生";
        list.add(noticeCommomEntitytea);
        list.add(noticeCommomEntitystu);
        list.add(noticeCommomEntityall);
        // Flags are set before notifyDataSetChanged so the first draw already shows the entries
        // ticked.
        filterSchoolMembers();
        adapter.notifyDataSetChanged();

    }

    /**
     * Matches by idStr rather than equals, so a checked entity held as a different instance still
     * counts; e.g. a saved member with idStr "2" ticks the all-students entry. Flags are only set
     * here and are never cleared.
     */
    private void filterSchoolMembers() {
        for (NoticeCommomEntity noticeCommomEntity : list) {
            if (checkedMembers != null) {
                for (NoticeCommomEntity checkedMember : checkedMembers) {
                    if (checkedMember.idStr.equals(noticeCommomEntity.idStr)) {
                        noticeCommomEntity.isChecked = true;
                    }
                }
            }
        }
    }
}
