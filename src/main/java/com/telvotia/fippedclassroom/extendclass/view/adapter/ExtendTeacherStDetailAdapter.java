/*
 * Lists a student's per-lesson records. Each row shows the lesson number and name, the teacher's
 * comment, attendance, a read-only star rating with its text level, and a homework picture.
 * getXView inflates a row and caches its views in a ViewHolder stored as the view tag, or reuses
 * both from a recycled row. The entity's picture path is appended to Constant.SERVER_ADDRESS. That
 * full address is used to load the thumbnail and, when the picture is tapped, to open the image
 * browser. The constructor fetches the inflater and the image loader singleton that getXView
 * relies on.
 */
package com.telvotia.fippedclassroom.extendclass.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.extendclass.model.ExtendTeacherStDetailEntity;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.utils.ImageUtils;
import com.telvotia.fippedclassroom.view.RatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ExtendTeacherStDetailAdapter extends FLBaseAdapter<ExtendTeacherStDetailEntity> {

	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private Context context;

	@Override
	public View getXView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.extend_teacher_stdetail_item, null);
			holder = new ViewHolder();

			holder.iv_homework = (ImageView) convertView
					.findViewById(R.id.iv_homework);

			holder.tv_className = (TextView) convertView
					.findViewById(R.id.tv_className);
			holder.tv_remark = (TextView) convertView
					.findViewById(R.id.tv_remark);
			holder.tv_checkon = (TextView) convertView
					.findViewById(R.id.tv_checkon);
			holder.tv_evaluate = (TextView) convertView
					.findViewById(R.id.tv_evaluate);
			holder.rb_star = (RatingBar) convertView.findViewById(R.id.rb_star);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ExtendTeacherStDetailEntity entity = getItem(position);
		// Tapping cannot change the stars, so the row only displays the stored score.
		holder.rb_star.setmClickable(false);
		int star = entity.getStuscore();
		holder.rb_star.setStar(star);
		// position is zero-based, so the first row reads "1:" followed by its lesson name.
		holder.tv_className.setText((position + 1) + ":"
				+ entity.getLessonName());
		// A null comment leaves only the prefix rather than printing "null".
		holder.tv_remark.setText("老师评语: " + (entity.getTeacherComment() == null ? "" : entity.getTeacherComment()));

		final int checkon = entity.getAttendance();
		// Only attendance 1 shows the present text; any other value, such as 0, shows the absent
		// text.
		if (checkon == 1) {
			holder.tv_checkon.setText("到");
		} else {
			// 缺勤
			holder.tv_checkon.setText("缺勤");
		}
		// The evaluation text comes from the same star value passed to setStar, so the text and
		// the stars agree.
		holder.tv_evaluate.setText(holder.rb_star.getTextLevel(star));
		// A new listener is set on each bind and captures this position's entity, so a recycled
		// row opens the picture of the item it currently shows.
		holder.iv_homework.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// A tap on a row without a picture path does nothing.
				if (!TextUtils.isEmpty(entity.getPictureUrl())) {
					ImageUtils.imageBrower(context, 0,
							new String[] { Constant.SERVER_ADDRESS + entity.getPictureUrl() });
				}
			}
		});
		// Without a path, the default image is set explicitly so a recycled row does not keep the
		// previous item's picture.
		if (!TextUtils.isEmpty(entity.getPictureUrl())) {
			imageLoader.displayImage(Constant.SERVER_ADDRESS
					+ entity.getPictureUrl(), holder.iv_homework);

		} else {
			holder.iv_homework.setImageResource(R.drawable.default_image);
		}
		return convertView;
	}

	public ExtendTeacherStDetailAdapter(Context context) {
		super(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		this.context = context;
	}

	static class ViewHolder {
		ImageView iv_homework;
		TextView tv_className;
		TextView tv_remark;
		TextView tv_checkon;
		TextView tv_evaluate;
		RatingBar rb_star;
	}
}
