/*
 * Fills the shared score row layout with one Score: its name goes into the label and its value
 * into a star bar the user cannot tap. Rows are reused by the list.
 */
package com.telvotia.fippedclassroom.extendclass.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.extendclass.model.Score;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.view.RatingBar;

/**
 * 一位老师的评分: one row per rating item, its name and the stars this teacher gave.
 */
public class ExtendInnerTeaScoreAdapter extends FLBaseAdapter<Score> {

	public ExtendInnerTeaScoreAdapter(Context context) {
		super(context);
	}

	@Override
	public View getXView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Taps on the stars are switched off only when a row is first inflated, and a reused
			// row keeps that setting. Name and stars are set again on every bind, so no old values
			// remain.
			convertView = mInflater.inflate(R.layout.extend_score_item, parent, false);
			((RatingBar) convertView.findViewById(R.id.ratingbar)).setmClickable(false);
		}
		Score item = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_typename)).setText(item.name);
		((RatingBar) convertView.findViewById(R.id.ratingbar)).setStar(item.value);
		return convertView;
	}
}
