/*
 * Rows for courseware documents on VideoItemAdapter. Each row shows the name, a readable size and
 * a fixed document icon in place of a thumbnail.
 */
package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.videocourse.model.DocumentEntity;

import java.util.List;

/**
 * 课件列表：课件名和大小。持有调用方的列表，refreshItem 在其中替换内容。
 */
public class DocumentListAdapter extends VideoItemAdapter<DocumentEntity> {

    public DocumentListAdapter(Context context, List<DocumentEntity> list) {
        super(context, list);
    }

    @Override
    protected void bindView(ViewHolder holder, DocumentEntity entity) {
        holder.tv_title.setText(entity.name + "");
        // size 以字节计
        holder.tv_info.setText(entity.size >= 1024 * 1024 ? String.format("%.1fM", entity.size / 1048576.0) : (entity.size / 1024) + "K");
        holder.video_thumbnail.setImageResource(R.drawable.video_doc_img);
    }
}
