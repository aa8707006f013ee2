/*
 * Fills the shared score row layout with one StudentScore: its name goes into the label and its
 * value into a star bar that ignores taps. The list reuses rows.
 */
package com.telvotia.fippedclassroom.extendclass.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.extendclass.model.StudentScore;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.view.RatingBar;

/**
 * 学生评分: one row per rating item, its name and the students' score in stars.
 */
public class ExtendStudentScoreAdapter extends FLBaseAdapter<StudentScore> {

	public ExtendStudentScoreAdapter(Context context) {
		super(context);
	}

	@Override
	public View getXView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Star taps are disabled once, at inflation, because a reused row keeps the setting.
			// Label and stars are rewritten on each bind so a reused row never shows another
			// item's score.
			convertView = mInflater.inflate(R.layout.extend_score_item, parent, false);
			((RatingBar) convertView.findViewById(R.id.ratingbar)).setmClickable(false);
		}
		StudentScore item = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_typename)).setText(item.name);
		((RatingBar) convertView.findViewById(R.id.ratingbar)).setStar(item.value);
		return convertView;
	}
}
