/*
 * Shows a notice's recipients with avatar and name, plus the read time in read mode. The tag picks
 * the mode, and setTag redraws when it changes. The data list belongs to the caller, so reFresh
 * redraws after the caller changes it. Avatars load asynchronously through the shared ImageLoader
 * with the app-wide image options.
 */
package com.telvotia.fippedclassroom.notice.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.notice.model.MessageNoticeCheckEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 通知的已读（tag 1）/未读（tag 0）名单
 */
public class MessageNoticeCheckAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<MessageNoticeCheckEntity> mData;
	private int tag;
	private ImageLoader imageLoader;

	public MessageNoticeCheckAdapter(Context context, List<MessageNoticeCheckEntity> data, int tag) {
		mData = data;
		this.tag = tag;
		mInflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	public void setTag(int tag) {
		this.tag = tag;
		notifyDataSetChanged();
	}

	public void reFresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// mData must not be null; there is no guard.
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.notice_check_stats_item, parent, false);
			holder = new ViewHolder();
			holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageNoticeCheckEntity entity = mData.get(position);
		holder.tvName.setText(entity.userName);
		// 只有已读名单有阅读时间
		if (tag == 1 && entity.readTime != null) {
			holder.tvTime.setVisibility(View.VISIBLE);
			holder.tvTime.setText(entity.readTime);
		} else {
			holder.tvTime.setVisibility(View.GONE);
		}
		// Called on every bind, so a recycled ImageView gets this row's avatar instead of keeping
		// the previous one.
		imageLoader.displayImage(entity.imgUrl, holder.ivAvatar, FLApplication.imageOptions);
		return convertView;
	}

	static class ViewHolder {
		ImageView ivAvatar;
		TextView tvName;
		TextView tvTime;
	}
}
