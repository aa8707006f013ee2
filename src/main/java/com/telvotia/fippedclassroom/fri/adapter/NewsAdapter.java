/*
 * Turns a list of NewsEntity feed events into rows of the activity_fri_news_items layout. getView
 * reuses rows through a tagged ViewHolder and fills the poster's name, time and a client label
 * taken from the device string. It then sets a headline chosen by the event type and loads the
 * poster's avatar with the application-wide image options. When the event carries an
 * ActivityEntity, the activity's name, cover, counts and details are filled and shown. Otherwise
 * that whole block is hidden, and since rows are recycled both branches must set the visibility of
 * every activity view.
 */
package com.telvotia.fippedclassroom.fri.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.model.ActivityEntity;
import com.telvotia.fippedclassroom.fri.model.NewsEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
	private static final String ATTEND = "ATTEND";
	private static final String PROMOTE = "PROMOTE";
	private static final String REPLY = "REPLY";
	private static final String FRIEND = "FRIEND";
	private LayoutInflater mInflater;

	private List<NewsEntity> mData;
	private static String TAG = NewsAdapter.class.getSimpleName();
	ImageLoader mImageLoader;
	DisplayImageOptions options;

	/**
	 * The context only serves to obtain the inflater and is not kept.
	 */
	public NewsAdapter(Context context, List<NewsEntity> data) {

		mData = data;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageLoader = ImageLoader.getInstance();

	}

	/**
	 * Row count is the backing list's size at call time; the list must not be null.
	 */
	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	/**
	 * Positions serve as ids, so an id does not follow an entity when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are inflated only when the widget provides no recycled view; otherwise the holder saved
	 * in the tag is reused.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_fri_news_items,
					parent, false);
			holder = new ViewHolder();
			holder.ivAvatar = (ImageView) convertView
					.findViewById(R.id.ivAvatar);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
			holder.clientType = (TextView) convertView
					.findViewById(R.id.clientType);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tvContent);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tv_reply = (TextView) convertView
					.findViewById(R.id.tv_reply);
			holder.cover_image = (ImageView) convertView
					.findViewById(R.id.cover_image);
			holder.tvComment = (TextView) convertView
					.findViewById(R.id.tvComment);
			holder.tvStar = (TextView) convertView.findViewById(R.id.tvStar);
			holder.tvUpdateTime = (TextView) convertView
					.findViewById(R.id.tvUpdateTime);
			holder.ivDelete = (ImageView) convertView
					.findViewById(R.id.ivDelete);

			holder.act_user = (TextView) convertView
					.findViewById(R.id.act_user);
			holder.act_eventstart = (TextView) convertView
					.findViewById(R.id.act_eventstart);
			holder.act_eventend = (TextView) convertView
					.findViewById(R.id.act_eventend);
			holder.act_loction = (TextView) convertView
					.findViewById(R.id.act_loction);
			holder.act_des = (TextView) convertView.findViewById(R.id.act_des);
			holder.act_content = (LinearLayout) convertView
					.findViewById(R.id.act_content);
			// Saving the holder on the view lets the else branch recover all lookups without
			// searching the tree again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewsEntity mNewsEntity = mData.get(position);
		holder.tvName.setText(mNewsEntity.getUserName());
		holder.tvTime.setText(mNewsEntity.getCreateTime());
		holder.ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);
		// Logs the position run together with the activity object for each bound row.
		Log.d(TAG, position + "" + mNewsEntity.getActivity());
		ActivityEntity activity = mNewsEntity.getActivity();
		String type = mNewsEntity.getType();
		String fromDevice = mNewsEntity.getFromDevice();
		// "PC" is tested before "Android", and String.contains is case-sensitive, so any other
		// value, including a lowercase "android" or an empty string, gets the iOS label.
		if (fromDevice.contains("PC")) {
			holder.clientType.setText("来自PC");
		} else if (fromDevice.contains("Android")) {
			holder.clientType.setText("来自Android端");
		} else {
			holder.clientType.setText("来自IOS端");
		}
		// equals is called on the constant, so a null type matches no branch and throws nothing.
		// Unmatched types clear the title text.
		if (PROMOTE.equals(type)) {
			holder.tvTitle.setText("发布了新活动");
		} else if (REPLY.equals(type)) {
			holder.tvTitle.setText("回复了活动");
		} else if (ATTEND.equals(type)) {
			holder.tvTitle.setText("出席了活动");
		} else if (FRIEND.equals(type)) {
			// For example, a friend named Y produces "与Y成为了好友".
			String relateUserName = mNewsEntity.getRelateUserName();
			holder.tvTitle.setText("与" + relateUserName + "成为了好友");
		} else {
			holder.tvTitle.setText("");
		}
		// Avatars use FLApplication.imageOptions, an option set held by the application class
		// rather than by this adapter.
		mImageLoader.displayImage(mNewsEntity.getUserImgUrl(), holder.ivAvatar,
				FLApplication.imageOptions);
		

		// The recycled row may have last shown either case, so each branch sets visibility on
		// every activity-related view. Without this, a row with no activity could keep a previous
		// row's cover and details visible.
		if (activity != null) {
			// Appending an empty string turns the name into a String, so a null name shows as
			// "null" rather than failing.
			holder.tvContent.setText(activity.getName() + "");
			// The cover path is relative and is joined to Constant.SERVER_ADDRESS before loading.
			mImageLoader.displayImage(Constant.SERVER_ADDRESS
					+ activity.getCoverImage(), holder.cover_image);
			// Counts are shown as bare numbers, e.g. 7 honors shows "7".
			holder.tvStar.setText(mNewsEntity.getHonorCount() + "");
			holder.tvComment.setText(mNewsEntity.getCommentCount() + "");
			holder.tvContent.setVisibility(View.VISIBLE);
			holder.cover_image.setVisibility(View.VISIBLE);
			holder.tvStar.setVisibility(View.VISIBLE);
			holder.tvComment.setVisibility(View.VISIBLE);
			holder.act_eventstart.setVisibility(View.VISIBLE);
			holder.act_eventend.setVisibility(View.VISIBLE);
			holder.act_loction.setVisibility(View.GONE);
			holder.act_des.setVisibility(View.VISIBLE);
			holder.act_user.setVisibility(View.VISIBLE);
			holder.act_content.setVisibility(View.VISIBLE);
			// mNewsEntity.getActivity() here is the same entity held in the local activity
			// variable checked above.
			holder.act_eventstart.setText("开始:"
					+ mNewsEntity.getActivity().getEventStartDate());
			holder.act_eventend.setText("结束:"
					+ mNewsEntity.getActivity().getEventEndDate());
			holder.act_loction.setText("地点:"
					+ mNewsEntity.getActivity().getLocation());
			holder.act_des.setText("说明:"
					+ mNewsEntity.getActivity().getDescription());
			holder.act_user.setText("发起者:"
					+ mNewsEntity.getActivity().getOrganizerName());
		} else {
			// Hiding act_content together with the individual fields collapses the whole activity
			// section for events such as a new friendship.
			holder.tvContent.setVisibility(View.GONE);
			holder.cover_image.setVisibility(View.GONE);
			holder.tvStar.setVisibility(View.GONE);
			holder.tvComment.setVisibility(View.GONE);
			holder.act_eventstart.setVisibility(View.GONE);
			holder.act_eventend.setVisibility(View.GONE);
			holder.act_loction.setVisibility(View.GONE);
			holder.act_des.setVisibility(View.GONE);
			holder.act_user.setVisibility(View.GONE);
			holder.act_content.setVisibility(View.GONE);
		}

		Log.d(TAG, "convertView" + convertView);
		return convertView;
	}

	/**
	 * Caches every child view of one news row so binding never repeats findViewById for a reused
	 * view.
	 */
	static class ViewHolder {
		ImageView ivAvatar;
		TextView tvName;
		TextView tvTime;
		TextView tvType;
		TextView tvContent;
		TextView tvTitle;
		TextView tv_reply;
		TextView tvComment;
		TextView tvStar;
		TextView tvUpdateTime;
		ImageView ivDelete;
		TextView clientType;
		ImageView cover_image;
		TextView act_user;
		TextView act_eventstart;
		TextView act_eventend;
		TextView act_loction;
		TextView act_des;
		LinearLayout act_content;

	}

	/**
	 * Lists the same four event kinds as the string constants; getView compares the type against
	 * those strings, not against this enum.
	 */
	public enum Type {
		PROMOTE, REPLY, ATTEND, FRIEND
	}
}
