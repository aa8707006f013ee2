/*
 * Teacher variant of the contact picker: it stores the checked set under "teacher_members", which
 * the parent's onCreate reads, and loads users with type code 1.
 */
package com.telvotia.fippedclassroom.notice.view.fragment;

import android.os.Bundle;

import com.telvotia.fippedclassroom.notice.model.NoticeCommomEntity;

import java.io.Serializable;
import java.util.Set;

/**
 * 通知取选人名单界面
 */

public class NoticeTeacherUserFragmentNew extends PickNoticeContactFragment {



    public static NoticeTeacherUserFragmentNew getInstance(Set<NoticeCommomEntity> checkedMembers) {
        NoticeTeacherUserFragmentNew fragment = new NoticeTeacherUserFragmentNew();
        Bundle args = new Bundle();
        args.putSerializable("teacher_members", (Serializable) checkedMembers);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    void fetch() {
        // The code 1 is passed unchanged to getUsers, and the retry button reuses it.
        fetDataByRx(1);
    }
}
