/*
 * Binds CommentEntity items to rows of a comment list. Each row shows the author's avatar, name,
 * publish time, text and like count. getView reuses rows through a ViewHolder stored as the view
 * tag. It sets a filled or empty like icon from getIszan(). Like taps go to an optional
 * OnMessageOneWeiboClickListener, and only for comments the user has not yet liked.
 */
package com.telvotia.fippedclassroom.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.CommentEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 描述:消息Weibo列表适配器
 */
public class MessageWeiboCommentListAdapter extends BaseAdapter {

	private static String TAG = "MessageWeiboCommentListAdapter";
	/** 上下文. */
	private Context mContext;
	/** 数据. */
	private List<CommentEntity> mData;
	/** LayoutInflater. */
	private LayoutInflater mInflater;

	ImageLoader imageLoader = null;

	/**
	 * Optional; while it is null, taps on the like counter do nothing.
	 */
	private OnMessageOneWeiboClickListener messageOneWeiboClickListener;

	/**
	 * Instantiates a new message weibo comment list adapter.
	 *
	 * @param context
	 *            the context
	 * @param data
	 *            数据
	 */
	public MessageWeiboCommentListAdapter(Context context, List<CommentEntity> data) {
		mContext = context;
		mData = data;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
	}

	public OnMessageOneWeiboClickListener getMessageOneWeiboClickListener() {
		return messageOneWeiboClickListener;
	}

	public void setMessageOneWeiboClickListener(
			OnMessageOneWeiboClickListener messageOneWeiboClickListener) {
		this.messageOneWeiboClickListener = messageOneWeiboClickListener;
	}

	/**
	 * Gets the count.
	 *
	 * @return The number of items in the list.
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return mData.size();
	}

	/**
	 * Gets the item.
	 *
	 * @param position
	 *            当前元素在列表的位置
	 * @return 当前元素内容
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	/**
	 * 返回　position part id.
	 *
	 * @param position
	 *            当前元素在列表的位置
	 * @return long 元素所在ID
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 返回每个条目的视图.
	 *
	 * @param position
	 *            当前元素在列表的位置
	 * @param convertView
	 *            滚动中的view的缓存
	 * @param parent
	 *            列表ListView
	 * @return 转换完成的视图
	 * @see android.widget.Adapter#getView(int, View, ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a new row is inflated and has its views looked up; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			// 加载视图并缓存
			convertView = mInflater.inflate(
					R.layout.message_weibo_commentdetail_item, parent,
					false);
			holder = new ViewHolder();
			holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
			holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			holder.tv_comment_time = (TextView) convertView.findViewById(R.id.tv_comment_time);
			holder.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
			holder.tv_comment_star = (TextView) convertView.findViewById(R.id.tv_comment_star);
			convertView.setTag(holder);
		} else {
			// 从缓存视图中获取，并设置控件
			holder = (ViewHolder) convertView.getTag();
		}

		// Final so that the click listener below captures the entity for this position.
		final CommentEntity mCommentEntity = mData.get(position);

		holder.tv_username.setText(mCommentEntity.getUsername());
		// The publish time is shown as String.valueOf of its raw value, with no formatting.
		holder.tv_comment_time.setText(String.valueOf(mCommentEntity.getPublishtime()));
		String bCommentContent = "";
		// A reply is prefixed with the replied-to user. Example: busername "li" and content "ok"
		// give "@li ok". Without a busername only the content is shown.
		if(mCommentEntity.getBusername()!=null){
			bCommentContent="@"+mCommentEntity.getBusername()+" "+mCommentEntity.getBlogcontent();
		}else{
			bCommentContent=mCommentEntity.getBlogcontent();
		}
		holder.tv_comment_content.setText(bCommentContent);
		holder.tv_comment_star.setText(String.valueOf(mCommentEntity.getZancount()));

		Drawable icon;
		// Only an iszan value of 1 counts as liked; any other value shows the plain icon.
		if (mCommentEntity.getIszan() == 1) {
			icon = mContext.getResources().getDrawable(
					R.drawable.zan_ed);
		} else {
			icon = mContext.getResources().getDrawable(
					R.drawable.zan);
		}
		// setCompoundDrawables uses the drawable's bounds, so they are set to its minimum size
		// first or the icon would not show.
		icon.setBounds(0, 0,
				icon.getMinimumWidth(),
				icon.getMinimumHeight());
		holder.tv_comment_star.setCompoundDrawables(icon, null, null, null);

		// The avatar loads with the app-wide FLApplication.imageOptions.
		imageLoader.displayImage(mCommentEntity.getUserimage(), holder.ivAvatar, FLApplication.imageOptions);

		// The listener is replaced on every bind, so a recycled row never reports the entity it
		// showed before.
		holder.tv_comment_star.setOnClickListener(
				new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The callback fires only when a listener is set and the comment is not already
				// liked, so repeated taps on a liked comment are ignored.
				if (messageOneWeiboClickListener != null
						&& mCommentEntity.getIszan()!=1) {
					messageOneWeiboClickListener.onStarClick((TextView)v,
							mCommentEntity);
				}
			}
		});

		return convertView;
	}

	/**
	 * 描述: 每个条目的数据封装类.
	 */
	public static class ViewHolder {
		ImageView ivAvatar;
		TextView tv_username;
		TextView  tv_comment_time;
		TextView  tv_comment_content;
		TextView  tv_comment_star;
	}

	/**
	 * Receives the tapped counter view and its comment, which lets the receiver update the count
	 * and icon in place.
	 */
	public interface OnMessageOneWeiboClickListener {

		public void onStarClick(TextView startTxt, CommentEntity star);
	}
}
