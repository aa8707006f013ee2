/*
 * Builds the rows of an activity's comment list. Each row shows one ActCommentEntity's author,
 * text, time and avatar, an optional attached image, and a nested list of sub-comments. The list
 * passed to the constructor is kept and read directly on every call, so the caller must call
 * notifyDataSetChanged after changing it. getView reuses recycled rows through a ViewHolder stored
 * as the row's tag and rebinds every field each time. A tap on the reply view is passed to the
 * listener set with setmDiscussLisenter, together with that comment's id.
 */
package com.telvotia.fippedclassroom.fri.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.model.ActCommentEntity;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 活动评论列表
 */
public class ActCommentListAdapter extends BaseAdapter {

    private static String TAG = ActCommentListAdapter.class.getSimpleName();
    /**
     * debug
     */
    protected static final boolean D = false;
    private Context mContext;
    /**
     * Kept by reference from the constructor; getCount, getItem and getView all read this same
     * list.
     */
    private List<ActCommentEntity> mData;
    private LayoutInflater mInflater;
    ImageLoader mImageLoader;

    public ActCommentListAdapter(Context context,
                                 List<ActCommentEntity> mData) {
        super();
        this.mContext = context;
        this.mData = mData;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Uses the process-wide ImageLoader instance rather than creating a loader for each
        // adapter.
        this.mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return this.mData.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids shift whenever items before a row are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a freshly inflated row looks up its child views; a recycled row brings its
        // ViewHolder back through the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = this.mInflater.inflate(
                    R.layout.adapter_act_commentlist, parent, false);
            holder = new ViewHolder();
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            holder.tv_UserName = (TextView) convertView.findViewById(R.id.tv_UserName);
            holder.tv_mainContent = (TextView) convertView.findViewById(R.id.tv_mainContent);
            holder.tv_comment_time = (TextView) convertView.findViewById(R.id.tv_comment_time);
            holder.iv_comment_reply = (TextView) convertView.findViewById(R.id.iv_comment_reply);
            //对应子评论列表
            holder.lv_listView = (NoScrollListView) convertView.findViewById(R.id.lv_listView);
            holder.iv_disImage = (ImageView) convertView.findViewById(R.id.iv_disImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every view below is set on every call, including the hide and clear branches, because a
        // recycled row still holds the previous item's values.
        final ActCommentEntity mActCommentEntity = this.mData.get(position);
        holder.tv_UserName.setText(mActCommentEntity.getUserName());
        holder.tv_mainContent.setText(mActCommentEntity.getContent());
        holder.tv_comment_time.setText(mActCommentEntity.getTime());
        //加载头像
        if (mActCommentEntity.getUserImage() != null) {
            mImageLoader.displayImage(mActCommentEntity.getUserImage(), holder.ivAvatar);
        } else {
            // A null URI still goes through the loader, which resets this view, so a recycled row
            // does not keep another user's avatar.
            mImageLoader.displayImage(null, holder.ivAvatar);
        }
        //讨论区的图片
        if (mActCommentEntity.getDisImage() != null && !mActCommentEntity.getDisImage().equals("")) {
            holder.iv_disImage.setVisibility(View.VISIBLE);
            mImageLoader.displayImage(Constant.SERVER_ADDRESS + mActCommentEntity.getDisImage(), holder.iv_disImage);
        } else {
            holder.iv_disImage.setVisibility(View.GONE);
        }
        //子评论列表
        if (mActCommentEntity.getSubDiscussList() != null) {
            // A new child adapter is built on each bind, so the nested list always matches this
            // comment's sub-discussions. Setting null on the other branch stops a recycled row
            // from showing another comment's replies.
            ChildListViewAdapter mAdapter = new ChildListViewAdapter(mContext, mActCommentEntity.getSubDiscussList());
            holder.lv_listView.setAdapter(mAdapter);
        } else {
            holder.lv_listView.setAdapter(null);
        }
        //写子评论
        holder.iv_comment_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDiscussLisenter.onAddSubDiscuss(mActCommentEntity.getId());
            }
        });
        return convertView;
    }


    /**
     * Holds the child views found once for each inflated row. getView reads them on every bind.
     */
    static class ViewHolder {
        ImageView ivAvatar;
        TextView tv_UserName;
        TextView tv_mainContent;
        TextView tv_comment_time;
        TextView iv_comment_reply;
        NoScrollListView lv_listView;
        ImageView iv_disImage;
    }

    OnReplySubDiscussLisenter mDiscussLisenter;

    public OnReplySubDiscussLisenter getmDiscussLisenter() {
        return mDiscussLisenter;
    }

    public void setmDiscussLisenter(OnReplySubDiscussLisenter mDiscussLisenter) {
        this.mDiscussLisenter = mDiscussLisenter;
    }

    /**
     * The host implements this to start a reply to one comment. It receives the id from getId() of
     * the tapped row's entity.
     */
    public interface OnReplySubDiscussLisenter {
        void onAddSubDiscuss(String id);
    }


}
