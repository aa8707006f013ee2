/*
 * Adapter that binds each attendance record to an item_attendance_list row, filling the user name,
 * classroom name and scan time text views; the constructor fixes the row layout and convert runs
 * once per bound row.
 */
package com.telvotia.fippedclassroom;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 考勤列表
 */

public class AttendanceAdapter extends BaseQuickAdapter<AttendanceListBean, BaseViewHolder> {

    public AttendanceAdapter() {
        super(R.layout.item_attendance_list);

    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceListBean item) {
        helper.setText(R.id.tv_userName,item.getUserName())
                .setText(R.id.tv_address,item.getClaRoomName())
                .setText(R.id.tv_time,item.getScanTime());

    }
}
