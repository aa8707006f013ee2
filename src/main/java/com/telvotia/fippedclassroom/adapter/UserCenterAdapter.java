/*
 * Fills a grid of UserCenterEntity items, each with an icon taken from a drawable resource id, a
 * text label and an unread-count badge. Cells are recycled through a ViewHolder stored in the view
 * tag. The badge shows only when the entity's flag is set and its unread count is above zero.
 */
package com.telvotia.fippedclassroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.MyPubActAdapter;
import com.telvotia.fippedclassroom.model.UserCenterEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserCenterAdapter extends BaseAdapter {

	private static String TAG = MyPubActAdapter.class.getSimpleName();
	private Context mContext;
	/**
	 * Read directly by getCount and getView, so the grid follows whatever this list holds.
	 */
	private List<UserCenterEntity> mData;
	private LayoutInflater mInflater;
	ImageLoader mImageLoader;
	DisplayImageOptions options;

	public UserCenterAdapter(Context context, List<UserCenterEntity> data) {
		this.mContext = context;
		this.mData = data;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mImageLoader = ImageLoader.getInstance();
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			// Inflated only when no recycled cell is supplied, and not attached because the grid
			// adds it.
			convertView = mInflater.inflate(R.layout.user_grid_item, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.tv_txt = (TextView) convertView.findViewById(R.id.tv_txt);
			holder.unread_applyfri = (TextView) convertView.findViewById(R.id.unread_applyfri);
			// Saving the holder lets later binds of a recycled cell reuse the looked-up views.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UserCenterEntity mCenterEntity = mData.get(position);

		String txt = mCenterEntity.getTxt();
		holder.tv_txt.setText(txt);
		// setImageResource takes a resource id, so getImage supplies a drawable id, not a URL.
		holder.image.setImageResource(mCenterEntity.getImage());
		
		// With the flag set and a count of 3 the badge shows "3". With the flag clear, or a count
		// of 0, it is hidden, which also clears a badge left on a recycled cell.
		if (mCenterEntity.isFlag() && (mCenterEntity.getUnreadedCount() > 0)) {
			holder.unread_applyfri.setVisibility(View.VISIBLE);
			// Concatenating with "" turns the count into text, since setText with a bare int would
			// look it up as a string resource id.
			holder.unread_applyfri.setText("" + mCenterEntity.getUnreadedCount());
		} else {
			holder.unread_applyfri.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	static class ViewHolder {
		ImageView image;
		TextView tv_txt;
		TextView unread_applyfri;
	}

}
