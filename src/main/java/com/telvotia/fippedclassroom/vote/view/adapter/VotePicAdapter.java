/*
 * Shows images picked for an application as a grid of thumbnails, each with a delete control. It
 * keeps two caller-owned lists, image URIs and file names, that are meant to share indices.
 * addItem inserts only a URI, while delete removes the same index from both lists. Callers
 * therefore have to keep the file names aligned with the URIs themselves.
 */
package com.telvotia.fippedclassroom.vote.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * Description: 上传图片适配器
 */
public class VotePicAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private int[] screenWH;
    private List<Uri> mData;
    private List<String> filenamelist;
    private static String TAG = "StudyHomeworkPicAdapter";
    DisplayImageOptions options;
    ImageLoader imageLoader;

    public VotePicAdapter(Context context, List<Uri> data, List<String> filenamelist) {
        super();
        mContext = context;
        mData = data;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.filenamelist = filenamelist;
        // An empty URI shows image_no and a failed load shows image_error. Resetting before load
        // clears a recycled thumbnail. RGB_565 stores 2 bytes per pixel instead of the 4 of
        // ARGB_8888, and each image fades in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.image_no)
                .showImageOnFail(R.drawable.image_error)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Inserts at position and shifts later items right, so position must lie between 0 and the
     * current size.
     */
    public void addItem(int position, Uri imagePaths) {
        mData.add(position, imagePaths);
        notifyDataSetChanged();
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.vote_apply_attachpic_grid, parent, false);
            holder = new ViewHolder();
            holder.tv_del_img = (TextView) convertView.findViewById(R.id.tv_del_img);
            holder.iv_attachimg = (ImageView) convertView.findViewById(R.id.iv_attachimg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Uri imgUri = mData.get(position);
        // The URI's string form goes straight to the image loader, so any scheme the loader
        // accepts can be shown.
        imageLoader.displayImage(imgUri.toString(), holder.iv_attachimg, options);
        holder.tv_del_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound. Deleting position 1 of three
                // removes the second entry of both lists, and the rebind from notifyDataSetChanged
                // gives the old third row position 1.
                filenamelist.remove(position);
                mData.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    static class ViewHolder {
        ImageView iv_attachimg;
        TextView tv_del_img;
    }

}
