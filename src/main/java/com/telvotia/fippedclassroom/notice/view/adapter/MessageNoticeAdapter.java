/*
 * A ListView adapter that renders NoticeEntity rows in a layout chosen by the caller. Each row
 * shows a title, an author-and-time line, an unread badge, an attachment icon and an avatar.
 * getView inflates a row only when no recycled view is offered, and keeps its child views in a
 * ViewHolder stored as the view's tag. Avatars load through the shared ImageLoader with the
 * app-wide FLApplication.imageOptions.
 */
package com.telvotia.fippedclassroom.notice.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.notice.model.NoticeEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MessageNoticeAdapter extends BaseAdapter {
    private static String TAG = "MessageNoticeAdapter";

    private LayoutInflater mInflater;
    private List<NoticeEntity> mData;
    private Context mContext;
    /**
     * Layout id from the constructor; it must contain ivAvatar, tvTitle, tvComment, badge and
     * ivAttanch, since getView looks up all five.
     */
    private int mResource;
    private ImageLoader imageLoader;

    public MessageNoticeAdapter(Context context, List<NoticeEntity> data, int resource) {
        mContext = context;
        mData = data;
        mResource = resource;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // mData must be non-null; unlike the RecyclerView adapter there is no null guard.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(mResource, parent, false);
            holder = new ViewHolder();
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvComment = (TextView) convertView.findViewById(R.id.tvComment);
            holder.badge = (ImageView) convertView.findViewById(R.id.badge);
            holder.ivAttanch = (ImageView) convertView.findViewById(R.id.ivAttanch);
            // The holder is stored as the tag so later reuse of this view skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NoticeEntity entity = mData.get(position);
        holder.tvTitle.setSingleLine(true);
        holder.tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        holder.tvTitle.setText(entity.getTitle());
        // Builds the text "<teacher> 于 <time>发表", meaning "<teacher> posted at <time>".
        holder.tvComment.setText(entity.getTeacherName() + " 于 " + entity.getTime() + "发表");
        // Only a value of exactly 1 hides the unread badge; 0 or any other value shows it.
        if (entity.getAlready() == 1) {
            holder.badge.setVisibility(View.GONE);
        } else {
            holder.badge.setVisibility(View.VISIBLE);
        }
        // The icon shows when either the voice list or the doc list is non-empty; both getters
        // must return non-null lists.
        if (entity.getVoiceFile().size() == 0 && entity.getDocFile().size() == 0){
            holder.ivAttanch.setVisibility(View.GONE);
        }else {
            holder.ivAttanch.setVisibility(View.VISIBLE);
        }
        // Called on every bind so a recycled row's ImageView gets this row's avatar rather than
        // keeping the old one.
        imageLoader.displayImage(entity.getAvator(), holder.ivAvatar, FLApplication.imageOptions);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivAvatar;
        TextView tvTitle;
        TextView tvComment;
        ImageView badge, ivAttanch;
    }

}
