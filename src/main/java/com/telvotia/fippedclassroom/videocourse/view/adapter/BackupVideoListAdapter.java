package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.videocourse.model.Lessons;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 课程列表：封面、课程名、视频/课件/练习数。持有调用方的列表，调用方也可直接改动它再 notifyDataSetChanged。
 */
public class BackupVideoListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Lessons> mData;

    public BackupVideoListAdapter(Context context, List<Lessons> list) {
        mData = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItem(List<Lessons> list) {
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void refreshItem(List<Lessons> list) {
        if (list != mData) {
            mData.clear();
            if (list != null) {
                mData.addAll(list);
            }
        }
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
        return getLessonView(mInflater, mData.get(position), convertView, parent);
    }

    /**
     * 一行课程，BackupVideoListNewAdapter 共用
     */
    static View getLessonView(LayoutInflater inflater, Lessons lesson, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.video_listitem, parent, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            holder.video_thumbnail = (ImageView) convertView.findViewById(R.id.video_thumbnail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(lesson.name + "");
        holder.tv_info.setText("视频" + lesson.videoCount + "  课件" + lesson.documentCount + "  练习" + lesson.exerciseCount);
        // 以 "/" 开头的封面是服务器上的相对路径
        if (TextUtils.isEmpty(lesson.imgUrl)) {
            holder.video_thumbnail.setImageResource(R.drawable.video_doc_img);
        } else if (lesson.imgUrl.startsWith("/")) {
            ImageLoader.getInstance().displayImage(Constant.SERVER_ADDRESS + lesson.imgUrl, holder.video_thumbnail);
        } else {
            ImageLoader.getInstance().displayImage(lesson.imgUrl, holder.video_thumbnail);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_info;
        ImageView video_thumbnail;
    }
}
