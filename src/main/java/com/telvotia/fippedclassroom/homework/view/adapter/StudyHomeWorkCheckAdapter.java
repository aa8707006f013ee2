/*
 * Lists students for one homework with avatar, name, class and a status column. When tag is 1 the
 * column shows the submit time, and for any other tag it shows "not submitted". The adapter holds
 * the caller's list object, so a change to that list or to tag only shows after reFresh.
 */
package com.telvotia.fippedclassroom.homework.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.StudyHomeWorkCheckEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 作业已交/未交学生列表。tag 1 为已交（显示提交时间），0 为未交。
 * 持有调用方的列表，调用方改动后调用 reFresh。
 */
public class StudyHomeWorkCheckAdapter extends BaseAdapter {
    private List<StudyHomeWorkCheckEntity> mData;
    private LayoutInflater inflater;
    /**
     * 1 marks the submitted list; every other value is treated as not submitted.
     */
    private int tag;

    public StudyHomeWorkCheckAdapter(Activity context, List<StudyHomeWorkCheckEntity> list, int tag) {
        this.mData = list;
        this.tag = tag;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Does not redraw; call reFresh afterwards.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    public void reFresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // New rows cache their views in a ViewHolder stored as the view tag, so recycled rows skip
        // the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.homework_check_item, viewGroup, false);
            holder = new ViewHolder();
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_classname = (TextView) convertView.findViewById(R.id.tv_classname);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StudyHomeWorkCheckEntity entity = mData.get(i);
        // Concatenating with "" shows a null name as the text "null" instead of throwing.
        holder.tv_username.setText(entity.name + "");
        holder.tv_classname.setText(TextUtils.isEmpty(entity.className) ? "" : entity.className);
        if (tag == 1) {
            // A submitted row with no time shows "submitted"; otherwise each "T" in the time
            // string becomes a space, so a date-T-clock value reads as date and clock.
            holder.tv_time.setText(TextUtils.isEmpty(entity.time) ? "已交" : entity.time.replace("T", " "));
        } else {
            holder.tv_time.setText("未交");
        }
        ImageLoader.getInstance().displayImage(entity.avatar, holder.ivAvatar, FLApplication.imageOptions);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivAvatar;
        TextView tv_username;
        TextView tv_classname;
        TextView tv_time;
    }
}
