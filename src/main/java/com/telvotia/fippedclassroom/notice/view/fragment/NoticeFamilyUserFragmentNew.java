/*
 * Parent picker that stores the preselected set under "teacher_members" and loads its list through
 * the inherited fetDataByRx, passing 3.
 */
package com.telvotia.fippedclassroom.notice.view.fragment;

import android.os.Bundle;

import com.telvotia.fippedclassroom.notice.model.NoticeCommomEntity;

import java.io.Serializable;
import java.util.Set;

/**
 * 公告家长
 */

public class NoticeFamilyUserFragmentNew extends PickNoticeContactFragment {

    public static NoticeFamilyUserFragmentNew getInstance(Set<NoticeCommomEntity> checkedMembers) {
        NoticeFamilyUserFragmentNew fragment = new NoticeFamilyUserFragmentNew();
        Bundle data = new Bundle();
        data.putSerializable("teacher_members", (Serializable) checkedMembers);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    void fetch() {
        fetDataByRx(3);
    }
}
