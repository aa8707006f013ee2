package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;

import java.util.List;

/**
 * 统计页弹出菜单（视频名 / 时间段），每行一段文字。持有调用方的列表，改动后调用 notifyDataSetChanged。
 */
public class StatsCouserPopAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<String> mData;

    public StatsCouserPopAdapter(Context context, List<String> data) {
        this.mData = data;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mData.size();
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
            convertView = mInflater.inflate(R.layout.popup_listitem, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(mData.get(position));
        return convertView;
    }
}
