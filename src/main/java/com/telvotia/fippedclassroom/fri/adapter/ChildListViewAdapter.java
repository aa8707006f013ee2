/*
 * Adapts the sub-comments under one discussion comment for a list. Each row is a single text line
 * made of the user name and the content, joined by a full-width colon.
 */
package com.telvotia.fippedclassroom.fri.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.model.ActCommentEntity;

import java.util.List;

/**
 * 讨论区一条评论下的子评论：“名字：内容”
 */
public class ChildListViewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ActCommentEntity> mData;

    public ChildListViewAdapter(Context context, List<ActCommentEntity> data) {
        mData = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // mData must not be null; an empty list gives no rows.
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
        // A given convertView is reused and a new row is inflated only when there is none. The
        // text is set on every call, so a reused row shows the comment at its new position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.act_subdiscuss_item, parent, false);
        }
        ActCommentEntity entity = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_subdiscuss)).setText(entity.getUserName() + "：" + entity.getContent());
        return convertView;
    }
}
