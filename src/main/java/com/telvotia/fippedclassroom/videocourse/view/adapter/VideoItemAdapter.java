/*
 * Base list adapter for video_listitem rows. getView gets a ViewHolder, either reused through the
 * row's tag or freshly inflated, and passes it with the item at that position to the subclass's
 * bindView. The adapter keeps the caller's list reference, so addItem and refreshItem change the
 * caller's list in place, and the caller reads the same contents by position. displayImage is the
 * shared helper subclasses use to fill the thumbnail.
 */
package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * video_listitem 行（缩略图、名称、说明）的列表。持有调用方的列表，调用方也可直接改动它再
 * notifyDataSetChanged；refreshItem/addItem 在这份列表里替换或追加。
 */
public abstract class VideoItemAdapter<T> extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<T> mData;

    public VideoItemAdapter(Context context, List<T> list) {
        mData = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItem(List<T> list) {
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Copies into the held list instead of swapping references, so the caller's list stays in
     * step. The identity check skips clearing when passed that same list, because clearing first
     * would empty it before the copy. A null list just empties it.
     */
    public void refreshItem(List<T> list) {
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
        ViewHolder holder = ViewHolder.get(mInflater, convertView, parent);
        bindView(holder, mData.get(position));
        return holder.itemView;
    }

    protected abstract void bindView(ViewHolder holder, T item);

    /**
     * 没有图时用默认图；以 "/" 开头的是服务器上的相对路径
     */
    static void displayImage(ImageView view, String url) {
        // Three cases: a null or empty URL shows the built-in drawable; a URL such as "/img/a.png"
        // is prefixed with Constant.SERVER_ADDRESS; any other string goes to ImageLoader
        // unchanged.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.video_doc_img);
        } else if (url.startsWith("/")) {
            ImageLoader.getInstance().displayImage(Constant.SERVER_ADDRESS + url, view);
        } else {
            ImageLoader.getInstance().displayImage(url, view);
        }
    }

    static class ViewHolder {
        View itemView;
        TextView tv_title;
        TextView tv_info;
        ImageView video_thumbnail;

        /**
         * 复用 convertView 的 holder，没有时新建一行
         */
        static ViewHolder get(LayoutInflater inflater, View convertView, ViewGroup parent) {
            // A non-null convertView is taken to come from this method, because new rows store
            // their holder as the view's tag.
            if (convertView != null) {
                return (ViewHolder) convertView.getTag();
            }
            ViewHolder holder = new ViewHolder();
            holder.itemView = inflater.inflate(R.layout.video_listitem, parent, false);
            holder.tv_title = (TextView) holder.itemView.findViewById(R.id.tv_title);
            holder.tv_info = (TextView) holder.itemView.findViewById(R.id.tv_info);
            holder.video_thumbnail = (ImageView) holder.itemView.findViewById(R.id.video_thumbnail);
            holder.itemView.setTag(holder);
            return holder;
        }
    }
}
