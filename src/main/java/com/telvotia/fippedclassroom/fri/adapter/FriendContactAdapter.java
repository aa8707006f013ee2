/*
 * Adapts a list of FriendEntity to rows with an avatar, user name and school. Each row keeps a
 * ViewHolder in its tag, so a reused row skips the view lookups. When the adapter is built with
 * edit set to true, each row also shows an invite view, and a tap on it hands that row's friend to
 * the OnInviteFrendListener set by the caller. With edit set to false, the invite view is hidden.
 */
package com.telvotia.fippedclassroom.fri.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.model.FriendEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的好友列表；edit 为 true 时（邀请好友参加活动）每行有“邀请”按钮
 */
public class FriendContactAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<FriendEntity> mData;
    private boolean edit;
    private ImageLoader mImageLoader;
    /**
     * Optional: until setListener is called, a tap on invite does nothing.
     */
    private OnInviteFrendListener listener;

    public FriendContactAdapter(Context context, List<FriendEntity> data, boolean edit) {
        mData = data;
        this.edit = edit;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageLoader = ImageLoader.getInstance();
    }

    public interface OnInviteFrendListener {
        void invite(FriendEntity mFriendEntity);
    }

    public void setListener(OnInviteFrendListener listener) {
        this.listener = listener;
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
        // A null convertView means a new row, so it is inflated and its child views are cached in
        // a holder; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fri_contact_listitem, parent, false);
            holder = new ViewHolder();
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            holder.tv_UserName = (TextView) convertView.findViewById(R.id.tv_UserName);
            holder.tv_SchoolName = (TextView) convertView.findViewById(R.id.tv_SchoolName);
            holder.tv_invite = (TextView) convertView.findViewById(R.id.tv_invite);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FriendEntity mFriendEntity = mData.get(position);
        holder.tv_UserName.setText(mFriendEntity.getUserName());
        holder.tv_SchoolName.setText(mFriendEntity.getSchoolName());
        // The avatar is loaded asynchronously by the shared ImageLoader, using the app-wide
        // display options in FLApplication.imageOptions.
        mImageLoader.displayImage(mFriendEntity.getImgUrl(), holder.ivAvatar, FLApplication.imageOptions);
        if (edit) {
            holder.tv_invite.setVisibility(View.VISIBLE);
            // A new click listener is set on every bind, so a reused row invites the friend it
            // shows now rather than the one it showed before.
            holder.tv_invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.invite(mFriendEntity);
                    }
                }
            });
        } else {
            // GONE rather than INVISIBLE, so the hidden view takes no space in the row.
            holder.tv_invite.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView ivAvatar;
        TextView tv_UserName;
        TextView tv_SchoolName;
        TextView tv_invite;
    }
}
