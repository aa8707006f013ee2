package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.videocourse.model.SubjectEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 云课程“科目”筛选菜单，每行一个科目
 */
public class SubjectDirListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<SubjectEntity> mData;

    public SubjectDirListAdapter(Context context, List<SubjectEntity> data) {
        this.mData = data != null ? data : new ArrayList<SubjectEntity>();
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void refreshItem(List<SubjectEntity> data) {
        this.mData = data != null ? data : new ArrayList<SubjectEntity>();
        notifyDataSetChanged();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.popup_listitem, parent, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(mData.get(position).value);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_title;
    }
}
