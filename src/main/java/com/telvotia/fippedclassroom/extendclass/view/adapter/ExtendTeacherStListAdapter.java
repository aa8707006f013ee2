/*
 * Displays a roster of students with avatar, sex icon, name, grade, class, attendance text and two
 * counts. getXView creates a row or reuses a recycled one through the ViewHolder kept in its tag.
 * It then fills every view from the entity at that position. Avatars load through the image loader
 * singleton using the application's shared display options.
 */
package com.telvotia.fippedclassroom.extendclass.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.extendclass.model.ExtendTeacherStudentListEntity;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ExtendTeacherStListAdapter extends
		FLBaseAdapter<ExtendTeacherStudentListEntity> {
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private Context context;

	public ExtendTeacherStListAdapter(Context context) {
		super(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getXView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up only once per inflated row; recycled rows take them from the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.extend_teacher_st_item,
					null);
			holder = new ViewHolder();

			holder.iv_Avatar = (ImageView) convertView
					.findViewById(R.id.iv_Avatar);
			holder.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
			holder.tv_username = (TextView) convertView
					.findViewById(R.id.tv_username);
			holder.tv_grade = (TextView) convertView
					.findViewById(R.id.tv_grade);
			holder.tv_class = (TextView) convertView
					.findViewById(R.id.tv_class);
			holder.tv_videoNum = (TextView) convertView
					.findViewById(R.id.tv_videoNum);
			holder.tv_questionNum = (TextView) convertView
					.findViewById(R.id.tv_questionNum);
			holder.tv_check = (TextView) convertView.findViewById(R.id.tv_check);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ExtendTeacherStudentListEntity entity = getItem(position);
		holder.tv_check.setText(entity.getAttendance());
		imageLoader.displayImage(entity.getImageURL(), holder.iv_Avatar,
				FLApplication.imageOptions);
		holder.tv_username.setText(entity.getUserName());
		holder.tv_grade.setText(entity.getGradeName());
		holder.tv_class.setText(entity.getClassName());
		// Sex 1 shows the man icon; every other value shows the woman icon.
		if (entity.getSex() == 1) {
			holder.iv_sex.setImageResource(R.drawable.man);
		} else {
			holder.iv_sex.setImageResource(R.drawable.woman);
		}
		// Concatenation turns each count into a String, so setText shows the number itself instead
		// of treating an int as a resource id.
		holder.tv_videoNum.setText(entity.getEndViewNum() + "");
		holder.tv_questionNum.setText(entity.getEndQuestionNum() + "");

		return convertView;
	}

	static class ViewHolder {
		ImageView iv_Avatar;
		ImageView iv_sex;
		TextView tv_username;
		TextView tv_grade;
		TextView tv_class;
		TextView tv_videoNum;
		TextView tv_questionNum;
		TextView tv_check;
	}

}
