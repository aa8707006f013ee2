/*
 * Lists a homework's questions, one row per question, with its number, category, score, answer
 * progress and answer rate. The constructor takes the list by reference. Callers change that list
 * themselves and then call refresh, and they set the answer total through setTotal. Every row's
 * progress uses that total, so it should be set before the list is drawn. getView reuses
 * convertView through a tagged ViewHolder.
 */
package com.telvotia.fippedclassroom.homework.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.model.StudyHomeWorkExercisesEntity;

import java.util.ArrayList;

public class StudyHomeWorkExercisesAdapter extends BaseAdapter {
	private ArrayList<StudyHomeWorkExercisesEntity> mData;
	private Context mContext;
	/**
	 * Denominator for every row's progress. It stays 0 until setTotal is called.
	 */
	private int total;
	private LayoutInflater inflater;

	public StudyHomeWorkExercisesAdapter(Context context,
			ArrayList<StudyHomeWorkExercisesEntity> mData) {
		this.mContext = context;
		this.mData = mData;
		inflater = (LayoutInflater) mContext
				.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The list is held by reference, so this only tells the view that the caller has already
	 * changed it.
	 */
	public void refresh() {
		notifyDataSetChanged();
	}
	
	public void setTotal(int total){
		this.total = total;
	}

	static class ViewHolder {
		TextView tv_questionNum;
		TextView tv_questionCategory;
		TextView tv_point;
		TextView tv_plan;
		TextView tv_percent;
		LinearLayout ll_rate;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int i) {
		return mData.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.homeworklistitem, null);
			holder = new ViewHolder();
			holder.tv_questionNum = (TextView) convertView
					.findViewById(R.id.tv_questionNum);
			holder.tv_questionCategory = (TextView) convertView
					.findViewById(R.id.tv_questionCategory);
			holder.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
			holder.tv_plan = (TextView) convertView.findViewById(R.id.tv_plan);
			holder.tv_percent = (TextView) convertView
					.findViewById(R.id.tv_percent);

			holder.ll_rate=(LinearLayout)convertView.findViewById(R.id.ll_rate);
			// 为view设置标签
			convertView.setTag(holder);
		} else {
			// 取出holder
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置内容
		StudyHomeWorkExercisesEntity homeworkBeanId = mData.get(i);
		// 第i个的内容
		holder.tv_questionNum.setText("题号"+" " +homeworkBeanId.getTitleId());
		// Types 1 and 3 show the rate row, and types 4 and 5 hide it. The labels read multiple
		// choice, fill in the blank, subjective and true or false. Any other type sets neither the
		// text nor the visibility, so the row keeps what a recycled view last showed.
		switch (homeworkBeanId.getType()){
		case 1:
			holder.ll_rate.setVisibility(View.VISIBLE);
			holder.tv_questionCategory.setText("选择题");
			break;
		case 4:
			holder.ll_rate.setVisibility(View.GONE);
			holder.tv_questionCategory.setText("填空题");
			break;
		case 5:
			holder.ll_rate.setVisibility(View.GONE);
			holder.tv_questionCategory.setText("主观题");
			break;
		case 3:
			holder.ll_rate.setVisibility(View.VISIBLE);
			holder.tv_questionCategory.setText("判断题");
			break;
		}
		holder.tv_point.setText(homeworkBeanId.getScore()+"分");
		// Shows answered out of total. For example, 12 answers with total 30 reads "12/30".
		holder.tv_plan.setText(homeworkBeanId.getAnswerCount()+"/"+total);
		holder.tv_percent.setText(homeworkBeanId.getRate());

		return convertView;

	}
}
