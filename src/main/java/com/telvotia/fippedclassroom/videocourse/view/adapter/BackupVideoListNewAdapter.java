/*
 * Paged lesson list on FLBaseAdapter. It borrows VideoItemAdapter's row holder and
 * BackupVideoListAdapter.bindLesson, so both lesson lists draw identical rows.
 */
package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.videocourse.model.Lessons;

/**
 * 分页的课程列表（备课空间、校本资源、联盟资源），行与 BackupVideoListAdapter 相同
 */
public class BackupVideoListNewAdapter extends FLBaseAdapter<Lessons> {

    public BackupVideoListNewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        // Gets the holder for convertView from VideoItemAdapter's ViewHolder. The row view
        // returned is that holder's itemView.
        VideoItemAdapter.ViewHolder holder = VideoItemAdapter.ViewHolder.get(mInflater, convertView, parent);
        BackupVideoListAdapter.bindLesson(holder, getItem(position));
        return holder.itemView;
    }
}
