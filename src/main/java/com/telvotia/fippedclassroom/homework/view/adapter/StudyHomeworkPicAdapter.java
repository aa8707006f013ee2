/*
 * Shows picked attachment images in a grid, each with a delete control. mData holds the image Uris
 * and filenamelist holds the matching file names at the same indices. Deleting an item removes its
 * entry from both lists and redraws. Images are loaded through ImageLoader with the options built
 * in the constructor.
 */
package com.telvotia.fippedclassroom.homework.view.adapter;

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

public class StudyHomeworkPicAdapter extends BaseAdapter {
    private static String TAG = StudyHomeworkPicAdapter.class.getSimpleName();

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Uri> mData;
    /**
     * Parallel to mData: index k in both lists refers to the same picture, so both must be changed
     * together.
     */
    private List<String> filenamelist;
    private int[] screenWH;
    DisplayImageOptions options;
    ImageLoader imageLoader;

    public StudyHomeworkPicAdapter(Context context, List<Uri> list,List<String> filenamelist) {
        mContext = context;
        mData = list;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.filenamelist=filenamelist;
        // Empty URIs and failed loads show fallback drawables, and resetting before loading clears
        // a recycled cell's old picture. RGB_565 uses half the memory per pixel of ARGB_8888, and
        // the image fades in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.image_no)
                .showImageOnFail(R.drawable.image_error)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        imageLoader=ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.study_stuwork_attachpic_grid, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_del_img= (TextView) view.findViewById(R.id.tv_del_img);
            holder.iv_attachimg = (ImageView) view.findViewById(R.id.iv_attachimg);
            view.setTag(holder);
        }
        else{
            holder=(ViewHolder)view.getTag();
        }
        Uri imgUri=mData.get(position);
        // The Uri's string form is passed as the load URI.
        imageLoader.displayImage(imgUri.toString(), holder.iv_attachimg,options);
        // The listener is replaced on each bind so it captures this call's position. Removing the
        // same index from both lists keeps them aligned: deleting position 1 of three pictures
        // leaves two, with the old third now at index 1.
        holder.tv_del_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filenamelist.remove(position);
                mData.remove(position);
                StudyHomeworkPicAdapter.this.notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Redraws after the caller changes the lists it passed in.
     */
    public void fresh(){
        this.notifyDataSetChanged();
    }
    static class ViewHolder {
        ImageView iv_attachimg;
        TextView tv_del_img;
    }

}
