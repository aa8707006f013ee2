/*
 * Video rows built on VideoItemAdapter: bindView sets the title from the video's name and loads
 * imageUrl through displayImage, so an empty URL shows the default picture. tv_info is not set
 * here.
 */
package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;

import com.telvotia.fippedclassroom.videocourse.model.VideoNewEntity;

import java.util.List;

/**
 * 视频列表：缩略图和视频名。持有调用方的列表（调用方按位置从自己的列表取项），
 * refreshItem/addItem 在这份列表里替换或追加。
 */
public class VideoListAdapter extends VideoItemAdapter<VideoNewEntity> {

    public VideoListAdapter(Context context, List<VideoNewEntity> list) {
        super(context, list);
    }

    @Override
    protected void bindView(ViewHolder holder, VideoNewEntity entity) {
        holder.tv_title.setText(entity.name + "");
        displayImage(holder.video_thumbnail, entity.imageUrl);
    }
}
