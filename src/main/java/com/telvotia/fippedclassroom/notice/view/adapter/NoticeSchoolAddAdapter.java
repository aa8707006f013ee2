/*
 * Lists recipients on one level, each row a name and a checkbox. Tapping a row flips the entity's
 * isChecked and updates only that checkbox. getNoticeReceiverMembers then collects the checked
 * entities; because equality is by idStr, entries that share an idStr come back once.
 */
package com.telvotia.fippedclassroom.notice.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.notice.model.NoticeCommomEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 通知接收人的单层勾选列表（全校、学校、群组）
 */
public class NoticeSchoolAddAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<NoticeCommomEntity> mData;

	public NoticeSchoolAddAdapter(Context context, List<NoticeCommomEntity> data) {
		mData = data;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * @return 勾选了的成员
	 */
	public Set<NoticeCommomEntity> getNoticeReceiverMembers() {
		// A HashSet counts entries sharing an idStr once, and its iteration order is not the list
		// order.
		Set<NoticeCommomEntity> members = new HashSet<>();
		for (NoticeCommomEntity entity : mData) {
			if (entity.isChecked) {
				members.add(entity);
			}
		}
		return members;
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.notice_check_listitem, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final NoticeCommomEntity entity = mData.get(position);
		holder.tv_name.setText(entity.value);
		// Set on every bind because a recycled row still carries the previous entity's state.
		holder.checkbox.setChecked(entity.isChecked);
		final CheckBox checkBox = holder.checkbox;
		// A new listener is bound on each call, so a click always targets this position's entity
		// and not the one the recycled row showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				entity.isChecked = !entity.isChecked;
				// Only this checkbox is updated, without notifyDataSetChanged, because no other
				// row depends on this entity's state.
				checkBox.setChecked(entity.isChecked);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView tv_name;
		CheckBox checkbox;
	}
}
