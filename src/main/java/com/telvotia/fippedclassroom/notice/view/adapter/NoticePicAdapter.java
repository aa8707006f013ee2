/*
 * Backs a grid of notice attachments, each cell showing a preview and a delete button. Files whose
 * key ends in a png or jpg extension are loaded from their path; any other file gets a generic
 * attachment icon. Tapping delete removes the entry from the list passed to the constructor. The
 * caller holding that list therefore sees the removal too.
 */
package com.telvotia.fippedclassroom.notice.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.notice.model.NoticeFileEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @description: 通知 图片 适配器
 */
public class NoticePicAdapter extends BaseAdapter {
    private static String TAG = "NoticePicAdapter";

    private LayoutInflater mInflater;
    private List<NoticeFileEntity> mData;
    private Context mContext;

    public NoticePicAdapter(Context context, List<NoticeFileEntity> data) {
        mContext = context;
        mData = data;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only calls notifyDataSetChanged; call it after changing the list from outside the adapter.
     */
    public void refresh() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.notice_attachpic_grid, parent, false);
            holder = new ViewHolder();
            holder.tv_del_img = (ImageView) convertView.findViewById(R.id.tv_del_img);
            holder.iv_attachimg = (ImageView) convertView.findViewById(R.id.iv_attachimg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NoticeFileEntity file = mData.get(position);
        String fileKey = file.getFileKey();
        // a file key without an extension is shown as a plain attachment
        int dotIndex = fileKey.lastIndexOf(".");
        String suffer = dotIndex >= 0 ? fileKey.substring(dotIndex) : "";
        // A case-sensitive substring test on the extension, e.g. "a/b.x.jpg" gives ".jpg" and
        // loads the image, while "doc.pdf" or "pic.PNG" fall back to the attachment icon.
        if (suffer.contains("png") || suffer.contains("jpg")) {
            // Loads from getPath(), not from the file key that decided the type.
            ImageLoader.getInstance().displayImage(file.getPath(), holder.iv_attachimg);
        } else {
            holder.iv_attachimg.setImageResource(R.drawable.attachment);
        }
          // The listener is set again on each bind so a recycled cell captures its current
          // position, not the one it was first built for.
          holder.tv_del_img.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  // Removes by the position captured at bind time; notifyDataSetChanged then
                  // rebinds every cell, so the remaining cells take their new positions.
                  mData.remove(position);
                  notifyDataSetChanged();
              }
          });

        return convertView;
    }

    static class ViewHolder {
        ImageView tv_del_img;//删除按钮
        ImageView iv_attachimg;
    }

}
