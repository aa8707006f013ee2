package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.videocourse.model.DocumentEntity;

import java.util.List;

/**
 * 课件列表：课件名和大小。持有调用方的列表，refreshItem 在其中替换内容。
 */
public class DocumentListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<DocumentEntity> mData;

    public DocumentListAdapter(Context context, List<DocumentEntity> list) {
        mData = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void refreshItem(List<DocumentEntity> list) {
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
            holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            holder.video_thumbnail = (ImageView) convertView.findViewById(R.id.video_thumbnail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DocumentEntity entity = mData.get(position);
        holder.tv_title.setText(entity.name + "");
        // size 以字节计
        holder.tv_info.setText(entity.size >= 1024 * 1024 ? String.format("%.1fM", entity.size / 1048576.0) : (entity.size / 1024) + "K");
        holder.video_thumbnail.setImageResource(R.drawable.video_doc_img);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_info;
        ImageView video_thumbnail;
    }
}
