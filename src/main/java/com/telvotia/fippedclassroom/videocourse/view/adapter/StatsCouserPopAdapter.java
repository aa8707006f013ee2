/*
 * Popup menu of plain strings with no head row, so row i shows list item i exactly as stored.
 */
package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;

import java.util.List;

/**
 * 统计页弹出菜单（视频名 / 时间段），每行一段文字。持有调用方的列表，改动后调用 notifyDataSetChanged。
 */
public class StatsCouserPopAdapter extends PopupListAdapter<String> {

    public StatsCouserPopAdapter(Context context, List<String> data) {
        super(context, data, null);
    }

    @Override
    protected String getTitle(String item) {
        return item;
    }
}
