/*
 * Base for pickers that show receivers as groups with checkable children in an ExpandableListView.
 * Subclasses supply the layout, the fetch and the readout of the selection. onViewCreated finds
 * the list, and onActivityCreated creates the empty group and child lists and binds them to the
 * adapter. Only after that does it call fetchData, so subclasses can append to those lists and
 * refresh. Subclasses set checkedMembers, which filterMembers uses to tick children by idStr.
 */
package com.telvotia.fippedclassroom.notice.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.notice.model.NoticeCommomEntity;
import com.telvotia.fippedclassroom.notice.model.NoticeUserDir;
import com.telvotia.fippedclassroom.notice.view.adapter.NoticeUserAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 通知分组选人基类
 */

public abstract class NoticeUserListBaseFragment extends Fragment {


    public ExpandableListView mListView;
    public List<NoticeUserDir> noticeUserDirs;
    public NoticeUserAdapter adapter;
    public List<NoticeCommomEntity> groupLists;
    /**
     * This list runs parallel to groupLists: entry i holds the children of group i.
     */
    public List<List<NoticeCommomEntity>> childLists;
    /**
     * Subclasses set this in onCreate; null means nothing is preselected.
     */
    public Set<NoticeCommomEntity> checkedMembers;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getFragment_noticeuselist(), container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout from getFragment_noticeuselist must contain an ExpandableListView with id
        // mListView, or the cast or the later setAdapter fails.
        mListView = (ExpandableListView) getView().findViewById(R.id.mListView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        noticeUserDirs = new ArrayList<>();
        groupLists = new ArrayList<>();
        childLists = new ArrayList<>();
        adapter = new NoticeUserAdapter(getActivity(), groupLists, childLists);
        mListView.setAdapter(adapter);
        // Each tap toggles the row's checkbox, so every row layout needs a view with id checkbox.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                checkBox.toggle();
                Toast.makeText(getActivity(), "check:" + position, Toast.LENGTH_SHORT).show();
            }
        });
        fetchData();
    }


    /**
     * Only children are matched, never group headers. The match is by idStr, so copies held as
     * other instances count, and flags are only ever set, never cleared.
     */
    public void filterMembers() {
        for (List<NoticeCommomEntity> childList : childLists) {
            for (NoticeCommomEntity noticeCommomEntity : childList) {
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

    public abstract int getFragment_noticeuselist();

    public abstract Set<NoticeCommomEntity> getCompleteCheckedListener();

    public abstract void fetchData();


}
