/*
 * Lists the user's classes as rows, each showing the teacher avatar, a title, student and homework
 * counts, an unread badge and a colour stripe. The constructor takes the list, and refreshItem
 * swaps in another list and redraws. getView reuses convertView through a ViewHolder tag and fills
 * every field on each bind, so recycled rows carry nothing over. The title format depends on the
 * signed-in user's role, which is read on each bind.
 */
package com.telvotia.fippedclassroom.homework.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.homework.model.ClassEntitySection;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StudyClassAdapter extends BaseAdapter {	
	private static String TAG = "StudyClassAdapter";
	private Context mContext;
	private List<ClassEntitySection> mData;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;

	static class ViewHolder {
		ImageView iv_avatar;
		TextView tv_className;
		TextView unread_icon;
		TextView tv_homeworknum;
		TextView tv_stnum;
		View view_color;

	}

	public StudyClassAdapter(Context context, List<ClassEntitySection> data) {
		mContext = context;
		mData = data;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		
		
	}

	public void refreshItem(List<ClassEntitySection> Data){
		mData=null;
		mData=Data;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public ClassEntitySection getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds one class row, recycling convertView when the list view offers one.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 //取出布局文件
		ViewHolder holder =null;
		
		if (convertView == null) {
			convertView=mInflater.inflate(R.layout.homework_classlist_item, null);
			holder = new ViewHolder();
			holder.iv_avatar = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.tv_className = (TextView) convertView
					.findViewById(R.id.tv_className);
			holder.unread_icon = (TextView) convertView
					.findViewById(R.id.unread_icon);
			holder.tv_homeworknum = (TextView) convertView
					.findViewById(R.id.tv_homeworknum);
			holder.tv_stnum = (TextView) convertView
					.findViewById(R.id.tv_stnum);
			holder.view_color = convertView
					.findViewById(R.id.view_color);
	
			//为view设置标签
			convertView.setTag(holder);
		}else {
			//取出holder
			holder = (ViewHolder)convertView.getTag();
		}
		
		ClassEntitySection mClassEntity = mData.get(position);
		
		// The stripe colour cycles through four colours by position. For example, position 6 gives
		// 6 % 4 = 2 and so pink, and position 4 starts the cycle again at the first colour.
		int colorindex = position%4;
		switch (colorindex) {
		case 0:
			holder.view_color.setBackgroundResource(R.color.btn_register_normal);
			break;
		case 1:
			holder.view_color.setBackgroundResource(R.color.orange_txt);
			break;
		case 2:
			holder.view_color.setBackgroundResource(R.color.pink);
			break;
		case 3:
			holder.view_color.setBackgroundResource(R.color.red);
			break;
		// position is never negative, so the remainder is always 0 to 3 and this branch is not
		// reached.
		default:
			break;
		}
		// Students and parents see only the subject name. Other roles see the class and subject
		// together, for example "Class 3(Math)", since they may hold several classes of one
		// subject.
		if(UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())){
			holder.tv_className.setText(mClassEntity.subjectName);
		}else {
			holder.tv_className.setText(mClassEntity.className+"("+mClassEntity.subjectName+")");
		}
		
		imageLoader.displayImage(mClassEntity.teacherAvatar, holder.iv_avatar,
				FLApplication.imageOptions);
		// The appended Chinese text means "students", so a count of 40 reads as 40 followed by
		// that word. The next line reads "in all N homework".
		holder.tv_stnum.setText(mClassEntity.studentCount+"个学生");
		holder.tv_homeworknum.setText("共有"+mClassEntity.homeworkCount+"份作业");
		// A zero reminder count uses INVISIBLE rather than GONE, so the badge keeps its space and
		// the row layout does not shift. Any non-zero count is shown as its number.
		if (mClassEntity.reminder == 0) {
			holder.unread_icon.setVisibility(View.INVISIBLE);
		} else {
			holder.unread_icon.setText(mClassEntity.reminder + "");
			holder.unread_icon.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
