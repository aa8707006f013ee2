/*
 * BaseAdapter over the caller's list of comments, one row per entry. getView uses a view holder. A
 * new row is inflated once and its four child views are stored in its tag. Recycled rows read them
 * back, so findViewById runs only on inflation. Avatars load asynchronously through the Universal
 * Image Loader singleton with the app's shared options.
 */
package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.calendar.calendarActivity.DateFormatUtil;
import com.telvotia.fippedclassroom.videocourse.model.CommentVideoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 课程讨论列表：头像、姓名、时间和评论。持有调用方的列表，调用方改动后 notifyDataSetChanged。
 */
public class DiscussListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * getCount, getItem and getView all read this list directly.
     */
    private List<CommentVideoEntity> mData;

    public DiscussListAdapter(Context context, List<CommentVideoEntity> list) {
        mData = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the list's layout params without
            // adding the row to the list here.
            convertView = mInflater.inflate(R.layout.video_discuss_item, parent, false);
            holder = new ViewHolder();
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            // A recycled row still shows its old content, so every field below is set again for
            // each position.
            holder = (ViewHolder) convertView.getTag();
        }
        CommentVideoEntity entity = mData.get(position);
        holder.tv_username.setText(entity.name + "");
        // A time of 0 leaves the field blank instead of formatting the epoch.
        holder.tv_time.setText(entity.time == 0 ? "" : DateFormatUtil.convertlongStr(entity.time));
        holder.tv_content.setText(entity.comment + "");
        // ImageLoader ties the request to this ImageView, so a recycled row's older pending load
        // is replaced by this one.
        ImageLoader.getInstance().displayImage(entity.avatar, holder.ivAvatar, FLApplication.imageOptions);
        return convertView;
    }

    /**
     * A static nested class, so holders keep no reference to the adapter.
     */
    static class ViewHolder {
        ImageView ivAvatar;
        TextView tv_username;
        TextView tv_time;
        TextView tv_content;
    }
}
