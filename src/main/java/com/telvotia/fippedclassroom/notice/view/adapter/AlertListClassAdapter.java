/*
 * Backs a dialog list of classes: each row shows a class name and a checkbox that reflects the
 * entity's check flag. Nothing here writes that flag, so a change to it shows only after
 * notifyDataSetChanged.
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
import com.telvotia.fippedclassroom.notice.model.BaseClassEntity;

import java.util.List;

/**
 * 班级勾选列表（对话框里）：每行一个班级名和勾选框，勾选状态保存在班级实体上
 */
public class AlertListClassAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<BaseClassEntity> list;

	public AlertListClassAdapter(Context context, List<BaseClassEntity> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView are never asked for a position.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row reuses the holder kept in its tag, so findViewById runs only when a row
		// is first inflated.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.alert_listclass_item, parent, false);
			holder = new ViewHolder();
			holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
			holder.tv_classname = (TextView) convertView.findViewById(R.id.tv_classname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BaseClassEntity entity = list.get(position);
		holder.tv_classname.setText(entity.className);
		// Set on every bind because a recycled row may still show the previous class's check
		// state.
		holder.cb_select.setChecked(entity.isCheck());
		return convertView;
	}

	public static class ViewHolder {
		public CheckBox cb_select;
		public TextView tv_classname;
	}
}
