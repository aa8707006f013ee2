/*
 * Binds a list of ReplyEntity records to rows of a reply-detail list, reusing each row's child
 * views through a ViewHolder kept in the row's tag. Each bind fills the row with the creation
 * time, user name and content, plus either the quoted comment or the reply text, and loads the
 * avatar through the shared ImageLoader. Tapping a row's reply view passes that row's entity and
 * position to the listener given to setMessageReplyClickListener. The click handler calls that
 * listener directly, so it has to be set before any reply view is tapped.
 */
package com.telvotia.fippedclassroom.adapter;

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
import com.telvotia.fippedclassroom.model.ReplyEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MessageWeiboReplyListAdapter extends BaseAdapter {

	private static String TAG = MessageWeiboReplyListAdapter.class.getSimpleName();
	private Context mContext;
	/**
	 * Held as the list passed in; getCount, getItem and getView all read it directly, so changes
	 * to that list show on the next bind.
	 */
	private List<ReplyEntity> mData;
	private LayoutInflater mInflater;
	private OnMessageReplyClickListener mOnMessageReplyClickListener;
	/**
	 * Callback for the reply view of a row, receiving the bound entity and its adapter position.
	 */
	public interface OnMessageReplyClickListener {
		public void onReplyClick(ReplyEntity replyEntity, int position);
	}
	ImageLoader imageLoader;
	
	public MessageWeiboReplyListAdapter(Context context, List<ReplyEntity> mData) {
		this.mContext = context;
		this.mData = mData;
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
	}
	
	public OnMessageReplyClickListener getMessageReplyClickListener() {
		return mOnMessageReplyClickListener;
	}

	public void setMessageReplyClickListener(
			OnMessageReplyClickListener mOnMessageReplyClickListener) {
		this.mOnMessageReplyClickListener = mOnMessageReplyClickListener;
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
		// The position doubles as the id, so ids follow list order rather than identifying an
		// entity.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		// A row is inflated only when the list has no recycled view to hand back.
		if (null == convertView) {
			// attachToRoot is false because the list view adds the returned row itself.
			convertView = mInflater.inflate(R.layout.message_weiboreply_detail_item, parent, false);
			holder = new ViewHolder();

			holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
			holder.tv_createtime = (TextView) convertView.findViewById(R.id.tv_createtime);
			holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
			holder.tv_commentcontent = (TextView) convertView.findViewById(R.id.tv_commentcontent);
			holder.tv_orangle_content = (TextView) convertView.findViewById(R.id.tv_orangle_content);
			holder.tv_reply =  (TextView) convertView.findViewById(R.id.btn_reply);

			// Storing the holder in the tag lets recycled rows skip every findViewById call.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final ReplyEntity mReplyEntity = mData.get(position);
		// Every 'T' is replaced, so an ISO-style value shaped like yyyy-MM-ddTHH:mm:ss is shown as
		// yyyy-MM-dd HH:mm:ss.
		String replacetime = mReplyEntity.getCreatetime().replace("T", " ");
		holder.tv_createtime.setText(replacetime);
		holder.tv_nickname.setText(mReplyEntity.getUsername());
		holder.tv_commentcontent.setText(mReplyEntity.getBlogcontent());
		
		// TextUtils.isEmpty treats both null and "" as empty, and in either case the row falls
		// back to the reply content.
		if (!TextUtils.isEmpty(mReplyEntity.getBcommentcontent())) {
			holder.tv_orangle_content.setText(mReplyEntity.getBcommentcontent());
		} else {
			holder.tv_orangle_content.setText(mReplyEntity.getReplycontent());
		}
		
		// Called on every bind, so a recycled row is pointed at the avatar URL of its new entity.
		imageLoader.displayImage(mReplyEntity.getUserimage(), holder.ivAvatar, FLApplication.imageOptions);
		 
		// A new listener replaces the one left from the row's earlier position, capturing this
		// bind's final entity and position.
		holder.tv_reply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mOnMessageReplyClickListener.onReplyClick(mReplyEntity, position);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Caches the child views of one inflated row.
	 */
	public static class ViewHolder {
		ImageView ivAvatar;
		TextView tv_createtime;
		TextView tv_nickname;
		TextView tv_commentcontent;
		TextView tv_orangle_content;
		TextView tv_reply;
	}
	
}
