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
import com.telvotia.fippedclassroom.videocourse.model.VideoNewEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 视频列表：缩略图和视频名。持有调用方的列表（调用方按位置从自己的列表取项），
 * refreshItem/addItem 在这份列表里替换或追加。
 */
public class VideoListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<VideoNewEntity> mData;

    public VideoListAdapter(Context context, List<VideoNewEntity> list) {
        mData = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItem(List<VideoNewEntity> list) {
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void refreshItem(List<VideoNewEntity> list) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.video_listitem, parent, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.video_thumbnail = (ImageView) convertView.findViewById(R.id.video_thumbnail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VideoNewEntity entity = mData.get(position);
        holder.tv_title.setText(entity.name + "");
        // 以 "/" 开头的是服务器上的相对路径
        if (TextUtils.isEmpty(entity.imageUrl)) {
            holder.video_thumbnail.setImageResource(R.drawable.video_doc_img);
        } else if (entity.imageUrl.startsWith("/")) {
            ImageLoader.getInstance().displayImage(Constant.SERVER_ADDRESS + entity.imageUrl, holder.video_thumbnail);
        } else {
            ImageLoader.getInstance().displayImage(entity.imageUrl, holder.video_thumbnail);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_title;
        ImageView video_thumbnail;
    }
}
