/*
 * Fills list rows with replies and comments on microblog posts, one row per entry of the list
 * handed to the constructor. The list reference itself is kept, so the caller's later changes
 * appear once the list view refreshes. getView inflates or recycles a row, caches its child views
 * in a ViewHolder stored as the row's tag, then writes the time, name, comment text, quoted
 * original text and avatar. Tapping a row's reply button hands that row's entity and position to
 * the listener set through setMessageReplyClickListener, which is read at click time.
 */
package com.telvotia.fippedclassroom.weibo.weibohome.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.weibo.model.ReplyEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 消息-微博评论/回复列表适配器
 */
public class MessageWeiboReplyListAdapter extends BaseAdapter {
    
    /**
     * Backing rows; its size is the row count and its order the row order.
     */
    private List<ReplyEntity> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnMessageReplyClickListener mOnMessageReplyClickListener;
    private static String TAG = MessageWeiboReplyListAdapter.class.getSimpleName();
    ImageLoader imageLoader;
    
    public MessageWeiboReplyListAdapter(Context context, List<ReplyEntity> data) {
        this.mContext = context;
        this.mData = data;
        // Resolved once from the given context and reused to inflate every new row.
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageLoader = ImageLoader.getInstance();
    }

    public OnMessageReplyClickListener getMessageReplyClickListener() {
        return mOnMessageReplyClickListener;
    }

    public void setMessageReplyClickListener(
            OnMessageReplyClickListener mOnMessageReplyClickListener) {
        this.mOnMessageReplyClickListener = mOnMessageReplyClickListener;
    }

    public interface OnMessageReplyClickListener {
         public void onReplyClick(ReplyEntity replyEntity,int position);
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * The position doubles as the id, so an entry's id moves when entries before it are added or
     * removed.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and searched for its views; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.message_weiboreply_detail_item, parent, false);
            holder = new ViewHolder();
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            holder.tv_createtime = (TextView) convertView.findViewById(R.id.tv_createtime);
            holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.tv_commentcontent = (TextView) convertView.findViewById(R.id.tv_commentcontent);
            holder.tv_orangle_content = (TextView) convertView.findViewById(R.id.tv_orangle_content);
            holder.btn_reply = (TextView) convertView.findViewById(R.id.btn_reply);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ReplyEntity mReplyEntity = mData.get(position);
        // Every capital T becomes a space, so a timestamp written with a T between its date and
        // time parts shows them separated by a space.
        String replacetime = mReplyEntity.getCreatetime().replace("T", " ");
        holder.tv_createtime.setText(replacetime);
        holder.tv_nickname.setText(mReplyEntity.getUsername());

        holder.tv_commentcontent.setText(Html.fromHtml(mReplyEntity.getBlogcontent()));
        // The quoted text is chosen in order: the commented content if non-empty, else the reply
        // content, else the placeholder, so every branch overwrites whatever a recycled row showed
        // before.
        if (!TextUtils.isEmpty(mReplyEntity.getBcommentcontent())){
            holder.tv_orangle_content.setText(Html.fromHtml(""+mReplyEntity.getBcommentcontent()));
        }else {
            if(TextUtils.isEmpty(mReplyEntity.getReplycontent())){
                holder.tv_orangle_content.setText("无");
            }else {
                holder.tv_orangle_content.setText(""+Html.fromHtml(mReplyEntity.getReplycontent()));
            }

        }
        imageLoader.displayImage(mReplyEntity.getUserimage(),holder.ivAvatar,FLApplication.imageOptions);

        // A new listener is attached on every bind so a recycled button reports this row's entity
        // and position rather than an earlier row's.
        holder.btn_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnMessageReplyClickListener.onReplyClick(mReplyEntity,position);
            }
        });
        return convertView;
    }
    
    public static class ViewHolder {
        ImageView ivAvatar;//头像
        TextView tv_createtime;//评论时间
        TextView tv_nickname;//昵称
        TextView tv_commentcontent;//评论内容
        TextView tv_orangle_content;//原文内容 comment同bcomment ；reply= replycontent
        TextView btn_reply;//回复按钮
    }

}
