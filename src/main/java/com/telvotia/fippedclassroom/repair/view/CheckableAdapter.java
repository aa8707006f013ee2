/*
 * Single-choice list of department members. It keeps one checked index, and getXView draws each
 * row as a platform single-choice item that is checked only when its position equals that index.
 */
package com.telvotia.fippedclassroom.repair.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.repair.model.DepartmentMember;

/**
 * 部门成员单选列表; 未选中时 getCheckedPositon() 为 -1
 */
public class CheckableAdapter extends FLBaseAdapter<DepartmentMember> {

    private int checkedPositon = -1;

    public CheckableAdapter(Context context) {
        super(context);
    }

    /**
     * Only stores the index, with no range check. A row's check mark changes only when getXView
     * runs for that row again.
     */
    public void setChecked(int position) {
        checkedPositon = position;
    }

    public int getCheckedPositon() {
        return checkedPositon;
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView textView = (CheckedTextView) convertView;
        textView.setText(getItem(position).userName);
        // This is set for every row, so a recycled row never keeps an old check mark.
        textView.setChecked(position == checkedPositon);
        return convertView;
    }
}
