/*
 * Shows a table of class details with one extra header row at the top. getCount reports the item
 * count plus one. getXView colours position 0 in the header colours and leaves its text alone.
 * Every other position is coloured gray on white and filled from the item one place earlier.
 */
package com.telvotia.fippedclassroom.coureselection.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.ZoubanDetail;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;

public class ZoubanDetailAdapter extends FLBaseAdapter<ZoubanDetail> {

	private Context context;

	public ZoubanDetailAdapter(Context context) {
		super(context);
		this.context = context;
	}


	@Override
	public int getCount() {
		// One extra row is counted for the header, so three details give a count of four.
		return super.getCount()+1;
	}

	@Override
	public View getXView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.zoubandeatil_listitem, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tv_className = (TextView) convertView.findViewById(R.id.tv_className);
			viewHolder.tv_people = (TextView) convertView.findViewById(R.id.tv_people);
			viewHolder.tv_teacherName = (TextView) convertView.findViewById(R.id.tv_teacherName);
			viewHolder.tv_classRoom = (TextView) convertView.findViewById(R.id.tv_classRoom);
			viewHolder.tv_myClassAmount = (TextView) convertView.findViewById(R.id.tv_myClassAmount);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both branches set the colours because recycled views can move between the header and
		// data rows; without this, a data row could keep header colours.
		if (position == 0) {
			setTopColor(viewHolder);
		} else {
			setSecondColor(viewHolder, context.getResources().getColor(R.color.gray), context.getResources().getColor(R.color.white));
			// Data rows are shifted by one past the header: position 2 shows getItem(1).
			ZoubanDetail zoubanDetail = getItem(position - 1);
			// Concatenating with an empty string turns each field into text whatever its type, so
			// counts can be passed to setText.
			viewHolder.tv_className.setText("" + zoubanDetail.className);
			viewHolder.tv_people.setText("" + zoubanDetail.people);
			viewHolder.tv_teacherName.setText("" + zoubanDetail.teacherName);
			// TextUtils.isEmpty treats both null and "" as empty, and either case gets a fixed
			// placeholder instead of the classroom.
			if (TextUtils.isEmpty(zoubanDetail.classRoom)) {
				viewHolder.tv_classRoom.setText("无");
			} else {
				viewHolder.tv_classRoom.setText("" + zoubanDetail.classRoom);
			}
			viewHolder.tv_myClassAmount.setText("" + zoubanDetail.myClassAmount);
		}

		return convertView;
	}

	/**
	 * Applies one text colour and one background colour to all five cells of the row.
	 */
	private void setSecondColor(ViewHolder viewHolder, int textColor, int backGroundColor) {
		viewHolder.tv_className.setTextColor(textColor);
		viewHolder.tv_className.setBackgroundColor(backGroundColor);
		viewHolder.tv_people.setTextColor(textColor);
		viewHolder.tv_people.setBackgroundColor(backGroundColor);
		viewHolder.tv_teacherName.setTextColor(textColor);
		viewHolder.tv_teacherName.setBackgroundColor(backGroundColor);
		viewHolder.tv_classRoom.setTextColor(textColor);
		viewHolder.tv_classRoom.setBackgroundColor(backGroundColor);
		viewHolder.tv_myClassAmount.setTextColor(textColor);
		viewHolder.tv_myClassAmount.setBackgroundColor(backGroundColor);

	}

	/**
	 * The header uses colorPrimary text on a colorSecond background through the same five-cell
	 * setter.
	 */
	private void setTopColor(ViewHolder viewHolder) {
		int textColor = context.getResources().getColor(R.color.colorPrimary);
		int backGroundColor = context.getResources().getColor(R.color.colorSecond);
		setSecondColor(viewHolder, textColor, backGroundColor);
	}

	static class ViewHolder {
		TextView tv_className;
		TextView tv_people;
		TextView tv_teacherName;
		TextView tv_classRoom;
		TextView tv_myClassAmount;
	}
}
