/*
 * Subject filter menu with no head row: row i shows the value field of subject i, and getItem(i)
 * returns that subject.
 */
package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;

import com.telvotia.fippedclassroom.videocourse.model.SubjectEntity;

import java.util.List;

/**
 * 云课程“科目”筛选菜单，每行一个科目
 */
public class SubjectDirListAdapter extends PopupListAdapter<SubjectEntity> {

    public SubjectDirListAdapter(Context context, List<SubjectEntity> data) {
        super(context, data, null);
    }

    @Override
    protected String getTitle(SubjectEntity item) {
        return item.value;
    }
}
