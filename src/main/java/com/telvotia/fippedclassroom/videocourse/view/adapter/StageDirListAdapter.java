package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.videocourse.model.StageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 云课程“学段”筛选菜单：第 0 行“全部”，之后每行一个学段；getItem(i) 取第 i 个学段，调用方传 position-1
 */
public class StageDirListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<StageEntity> mData;

    public StageDirListAdapter(Context context, List<StageEntity> data) {
        this.mData = data != null ? data : new ArrayList<StageEntity>();
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void refreshItem(List<StageEntity> data) {
        this.mData = data != null ? data : new ArrayList<StageEntity>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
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
        // 第 0 行为“全部”（清空筛选），第 i 行为学段 i-1
        holder.tv_title.setText(position == 0 ? "全部" : mData.get(position - 1).value);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_title;
    }
}
