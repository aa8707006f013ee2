/*
 * Popup list adapter that titles each grade row by its value field and adds no head row.
 */
package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;

import com.telvotia.fippedclassroom.videocourse.model.GradeEntity;

import java.util.List;

/**
 * 云课程“年级”筛选菜单，每行一个年级
 */
public class GradeDirListAdapter extends PopupListAdapter<GradeEntity> {

    public GradeDirListAdapter(Context context, List<GradeEntity> data) {
        super(context, data, null);
    }

    @Override
    protected String getTitle(GradeEntity item) {
        return item.value;
    }
}
