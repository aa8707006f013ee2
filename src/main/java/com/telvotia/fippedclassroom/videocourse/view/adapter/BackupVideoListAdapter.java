/*
 * Lesson list built on VideoItemAdapter, which owns the row holders. bindView hands each row to
 * bindLesson, which sets the title, the counts line and the cover image.
 */
package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;

import com.telvotia.fippedclassroom.videocourse.model.Lessons;

import java.util.List;

/**
 * 课程列表：封面、课程名、视频/课件/练习数。持有调用方的列表，调用方也可直接改动它再 notifyDataSetChanged。
 */
public class BackupVideoListAdapter extends VideoItemAdapter<Lessons> {

    public BackupVideoListAdapter(Context context, List<Lessons> list) {
        super(context, list);
    }

    @Override
    protected void bindView(ViewHolder holder, Lessons lesson) {
        bindLesson(holder, lesson);
    }

    /**
     * 一行课程，BackupVideoListNewAdapter 共用
     */
    static void bindLesson(ViewHolder holder, Lessons lesson) {
        // Appending "" makes a null name show as the text "null".
        holder.tv_title.setText(lesson.name + "");
        // For example, 3 videos, 2 documents and 5 exercises show "视频3  课件2  练习5".
        holder.tv_info.setText("视频" + lesson.videoCount + "  课件" + lesson.documentCount + "  练习" + lesson.exerciseCount);
        displayImage(holder.video_thumbnail, lesson.imgUrl);
    }
}
