/*
 * Popup list adapter that titles each exam point row by its name and adds no head row.
 */
package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;

import com.telvotia.fippedclassroom.videocourse.model.ExamPointEntity;

import java.util.List;

/**
 * 云课程“考点”筛选菜单，每行一个考点
 */
public class ExamPointDirListAdapter extends PopupListAdapter<ExamPointEntity> {

    public ExamPointDirListAdapter(Context context, List<ExamPointEntity> data) {
        super(context, data, null);
    }

    @Override
    protected String getTitle(ExamPointEntity item) {
        return item.name;
    }
}
