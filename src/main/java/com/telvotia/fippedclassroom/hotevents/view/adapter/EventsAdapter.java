/*
 * Shows each hot event as a row with its picture and title. getView reuses a row through a
 * ViewHolder tag, reads the entity through getItem, and loads phonePicFile with the ImageLoader's
 * default options.
 */
package com.telvotia.fippedclassroom.hotevents.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.hotevents.model.EventDetailEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 热门活动列表：活动图片与标题。列表由 EventsActivity 持有并原地修改，改完调用 refresh()。
 */
public class EventsAdapter extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<EventDetailEntity> list;

	public EventsAdapter(Activity activity, ArrayList<EventDetailEntity> list) {
		this.mActivity = activity;
		this.list = list;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view draws nothing instead of failing.
		// getItem has no such check and is only reached for positions below this count.
		return list == null ? 0 : list.size();
	}

	@Override
	public EventDetailEntity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when events are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the row layout's parameters
			// without adding the row to the list.
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.events_item, parent, false);
			holder = new ViewHolder();
			holder.iv_event = (ImageView) convertView.findViewById(R.id.iv_event);
			holder.tv_event_title = (TextView) convertView.findViewById(R.id.tv_event_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EventDetailEntity entity = getItem(position);
		holder.tv_event_title.setText(entity.getTitle());
		ImageLoader.getInstance().displayImage(entity.getPhonePicFile(), holder.iv_event);
		return convertView;
	}

	private static class ViewHolder {
		ImageView iv_event;
		TextView tv_event_title;
	}
}
