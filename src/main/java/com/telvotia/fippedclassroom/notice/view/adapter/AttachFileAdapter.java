/*
 * Lists attachments by name with one TextView row each, reading straight from the list passed in.
 */
package com.telvotia.fippedclassroom.notice.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.DocFile;

import java.util.List;

/**
 * 附件列表: one attachment name per row. Shows the caller's own list, so rows the caller adds
 * show after notifyDataSetChanged().
 */
public class AttachFileAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<DocFile> files;

    public AttachFileAdapter(Context context, List<DocFile> files) {
        this.mInflater = LayoutInflater.from(context);
        this.files = files;
    }

    @Override
    public int getCount() {
        // The list must not be null; unlike the class list adapter, there is no null guard here.
        return files.size();
    }

    @Override
    public DocFile getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row layout's root must be a TextView, because it is cast directly; the detail
            // screen inflates the same layout for its attachment rows.
            convertView = mInflater.inflate(R.layout.notice_attach_item, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getName());
        return convertView;
    }
}
