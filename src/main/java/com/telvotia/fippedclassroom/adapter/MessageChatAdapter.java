package com.telvotia.fippedclassroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.bitmap.AbImageDownloader;
import com.telvotia.fippedclassroom.R;

import java.util.List;
import java.util.Map;

/**
 * 描述:消息Chat列表适配器
 */
public class MessageChatAdapter extends BaseAdapter {

	private static String TAG = "MessageChatAdapter";
	/** 上下文. */
	private Context mContext;
	/** 数据. */
	private List mData;
	/** LayoutInflater. */
	private LayoutInflater mInflater;

	private AbImageDownloader mAbImageDownloader = null;

	/** 映射用的标识数据 例如{"ivAvatar", "tvMessage"}. */
	private String[] mFrom;
	/** 映射用的Id数据,例如{R.id.ivAvatar, R.id.tvMessage}. */
	private int[] mTo;
	private int mResource;

	/**
	 * Instantiates a new message chat adapter.
	 *
	 * @param context the context
	 * @param data 数据
	 * @param resource 视图
	 * @param from 映射用的标识数据
	 * @param to  映射用的Id数据
	 */
	public MessageChatAdapter(Context context, List data, int resource,
			String[] from, int[] to) {
		mContext = context;
		mData = data;
		mResource = resource;
		mFrom = from;
		mTo = to;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mAbImageDownloader = new AbImageDownloader(mContext);
		mAbImageDownloader.setWidth(100);
		mAbImageDownloader.setHeight(100);
		mAbImageDownloader.setType(1);
		mAbImageDownloader.setLoadingImage(R.drawable.image_loading);
		mAbImageDownloader.setErrorImage(R.drawable.image_error);
		mAbImageDownloader.setNoImage(R.drawable.image_no);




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
	 * @param position 当前元素在列表的位置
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
	 * @param position 当前元素在列表的位置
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
	 * @param position 当前元素在列表的位置
	 * @param convertView 滚动中的view的缓存
	 * @param parent 列表ListView
	 * @return 转换完成的视图
	 * @see android.widget.Adapter#getView(int, View, ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			// 加载视图并缓存
			convertView = mInflater.inflate(R.layout.message_chat_items, parent, false);
			holder = new ViewHolder();
			holder.ivAvatarLeft = (ImageView) convertView.findViewById(mTo[0]);
			holder.tvMessageLeft = (TextView) convertView.findViewById(mTo[1]);
			holder.ivAvatarRight = (ImageView) convertView.findViewById(mTo[2]);
			holder.tvMessageRight = (TextView) convertView.findViewById(mTo[3]);
			convertView.setTag(holder);
		} else {
			// 从缓存视图中获取，并设置控件
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> obj = (Map<String, Object>) mData.get(position);	
		String imageUrl = (String) obj.get("ivAvatar");

		//取得进度
		mAbImageDownloader.setLoadingView(convertView.findViewById(R.id.progressBar));
		if (Boolean.parseBoolean(obj.get("isSelf").toString()) ) {
			holder.ivAvatarLeft.setVisibility(View.INVISIBLE);
			holder.tvMessageLeft.setVisibility(View.INVISIBLE);
			holder.ivAvatarRight.setVisibility(View.VISIBLE);
			holder.tvMessageRight.setVisibility(View.VISIBLE);
			holder.tvMessageRight.setText((String) obj.get("tvMessage"));
			mAbImageDownloader.display(holder.ivAvatarRight, imageUrl);
		} else {
			holder.ivAvatarLeft.setVisibility(View.VISIBLE);
			holder.tvMessageLeft.setVisibility(View.VISIBLE);
			holder.ivAvatarRight.setVisibility(View.INVISIBLE);
			holder.tvMessageRight.setVisibility(View.INVISIBLE);
			holder.tvMessageLeft.setText((String) obj.get("tvMessage"));
			mAbImageDownloader.display(holder.ivAvatarLeft, imageUrl);
		}

		return convertView;
	}

	/**
	 * 描述: 每个条目的数据封装类.
	 */
	static class ViewHolder {
		ImageView ivAvatarLeft;
		TextView tvMessageLeft;
		ImageView ivAvatarRight;
		TextView tvMessageRight;

		ImageButton itemsBtn;
	}
}
