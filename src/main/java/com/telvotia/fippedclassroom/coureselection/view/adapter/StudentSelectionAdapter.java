/*
 * Lists subject groups by name and shows a check flag only on the row whose id equals the current
 * group id. getXView builds or reuses each row through a ViewHolder. changeCurentSubjectGroupId
 * moves the flag to another group and redraws the list.
 */
package com.telvotia.fippedclassroom.coureselection.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.SubjectGroupDTO;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;

public class StudentSelectionAdapter extends FLBaseAdapter<SubjectGroupDTO> {

	private static final String TAG = StudentSelectionAdapter.class.getSimpleName();

	private Context context;

	/**
	 * Compared with each item's id through equals, so a null value flags no row.
	 */
	private String currentSubjectGroupId;

	public StudentSelectionAdapter(Context context, String currentSubjectGroupId) {
		super(context);
		this.context = context;
		this.currentSubjectGroupId = currentSubjectGroupId;
	}

	@Override
	public View getXView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when there is no recycled view; a recycled view brings its
		// ViewHolder in its tag, so findViewById runs once per view.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.couser_st_selection_item, null);
			viewHolder.check_flag = (ImageView) convertView.findViewById(R.id.check_flag);
			viewHolder.group_name = (TextView) convertView.findViewById(R.id.group_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		SubjectGroupDTO dto = getItem(position);

		viewHolder.group_name.setText(dto.groupName);

		// For example, with the current id "7", only the item whose id is "7" shows the flag, and
		// every other row hides it with GONE.
		viewHolder.check_flag.setVisibility(dto.id.equals(currentSubjectGroupId) ? View.VISIBLE:View.GONE);

		return convertView;
	}

	/**
	 * Only the marked id changes here; notifyDataSetChanged makes the visible rows bind again so
	 * the flag moves.
	 */
	public void changeCurentSubjectGroupId(String id) {
		this.currentSubjectGroupId = id;
		notifyDataSetChanged();
	}

	public String getCurrentSubjectGroupId() {
		return currentSubjectGroupId;
	}


	static class ViewHolder {
		ImageView check_flag;
		TextView group_name;
	}
}
