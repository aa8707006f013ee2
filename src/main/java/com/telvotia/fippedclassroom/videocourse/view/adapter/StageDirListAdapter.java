/*
 * Stage filter menu built on PopupListAdapter with the fixed head row "全部", so row i shows stage
 * i-1.
 */
package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;

import com.telvotia.fippedclassroom.videocourse.model.StageEntity;

import java.util.List;

/**
 * 云课程“学段”筛选菜单：第 0 行“全部”，之后每行一个学段；getItem(i) 取第 i 个学段，调用方传 position-1
 */
public class StageDirListAdapter extends PopupListAdapter<StageEntity> {

    public StageDirListAdapter(Context context, List<StageEntity> data) {
        super(context, data, "全部");
    }

    /**
     * 第 i 个学段（不算“全部”那一行），越界时为 null
     */
    @Override
    public Object getItem(int position) {
        // Bounds check. For example, with 3 stages, getItem(-1) after the caller's shift for the
        // head row, or getItem(3), gives null.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    protected String getTitle(StageEntity item) {
        return item.value;
    }
}
