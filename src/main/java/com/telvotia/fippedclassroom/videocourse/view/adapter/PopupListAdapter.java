/*
 * Backs a popup list that shows one name per row: each row inflates popup_listitem and shows the
 * text the subclass's getTitle gives for an item. When a head string is given, it takes row 0 and
 * shifts every data row down by one, so getCount is the list size plus one and getView reads item
 * position-1. getItem still indexes the data list directly. The adapter holds the caller's list
 * reference, and refreshItem swaps that reference and then notifies the attached list.
 */
package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选/目录下拉列表（popup_listitem，每行一个名字）。持有调用方的列表（null 视为空）；
 * 给了 head 时第 0 行显示 head，第 i 行为 list 的第 i-1 项。
 */
public abstract class PopupListAdapter<T> extends BaseAdapter {
    private LayoutInflater mInflater;
    protected List<T> mData;
    private String mHead;

    public PopupListAdapter(Context context, List<T> data, String head) {
        // A null list is replaced by an empty one, so getCount and getView do not dereference
        // null.
        this.mData = data != null ? data : new ArrayList<T>();
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mHead = head;
    }

    /**
     * 换成另一份列表（null 视为空）。只换引用，不改动调用方的列表。
     */
    public void refreshItem(List<T> data) {
        this.mData = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mHead == null ? mData.size() : mData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when the list view has no convertView to reuse.
            convertView = mInflater.inflate(R.layout.popup_listitem, parent, false);
        }
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        if (mHead == null) {
            tv_title.setText(getTitle(mData.get(position)));
        } else {
            tv_title.setText(position == 0 ? mHead : getTitle(mData.get(position - 1)));
        }
        return convertView;
    }

    /**
     * 一行显示的名字
     */
    protected abstract String getTitle(T item);
}
