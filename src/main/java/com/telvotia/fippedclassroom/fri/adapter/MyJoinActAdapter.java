/*
 * Binds a list of MyJoinActivityEntity records to rows of the activity_fri_act_items layout.
 * getView inflates a row only when the widget offers no recycled view, and it caches the row's
 * child views in a ViewHolder kept as the view's tag. It then fills every text field from the
 * entity at that position and starts two asynchronous image loads through the shared ImageLoader
 * singleton. The organizer's numeric role passes through getRole to become a Chinese label before
 * display. The constructor's list is held by reference, so getCount and getItem read whatever that
 * list holds at call time.
 */
package com.telvotia.fippedclassroom.fri.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.model.MyJoinActivityEntity;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.view.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class MyJoinActAdapter extends BaseAdapter {
	private static final String ATTEND = "ATTEND";
	private static final String PROMOTE = "PROMOTE";
	private static final String REPLY = "REPLY";
	private static final String FRIEND = "FRIEND";
	private LayoutInflater mInflater;
	private Context mContext;
	private List<MyJoinActivityEntity> mData;
	private static String TAG = MyJoinActAdapter.class.getSimpleName();
	ImageLoader mImageLoader;
	/**
	 * Used only for the organizer avatar: it sets placeholders for an empty URI, a failed load and
	 * loading, scales exactly, caches in memory, clears the view before loading so a recycled row
	 * does not keep the previous avatar, and draws the result as a circle.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.image_no)
			.showImageOnFail(R.drawable.image_error)
			.showImageOnLoading(R.drawable.loading)
			.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
			.resetViewBeforeLoading(true)
			.displayer(new CircleBitmapDisplayer()).build();

	/**
	 * The context must not be null; it is used here to obtain the layout inflater.
	 */
	public MyJoinActAdapter(Context context, List<MyJoinActivityEntity> data) {
		this.mContext = context;
		mData = data;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageLoader = ImageLoader.getInstance();
	}

	/**
	 * The backing list must not be null; its size is the row count.
	 */
	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	/**
	 * The position doubles as the row id, so an id follows the slot, not the entity, if the list
	 * is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null convertView means a fresh row must be inflated; otherwise the holder cached in its
	 * tag is reused and only the data binding below runs.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_fri_act_items,
					parent, false);
			holder = new ViewHolder();
			holder.ivAvatar = (ImageView) convertView
					.findViewById(R.id.iv_header_circle);
			holder.tv_playName = (TextView) convertView
					.findViewById(R.id.tv_playName);
			holder.tv_who = (TextView) convertView.findViewById(R.id.tv_who);
			holder.tv_memberCount = (TextView) convertView
					.findViewById(R.id.tv_memberCount);
			holder.tv_discuss = (TextView) convertView
					.findViewById(R.id.tv_discuss);
			holder.tv_imageCount = (TextView) convertView
					.findViewById(R.id.tv_imageCount);

			holder.cover_image = (ImageView) convertView
					.findViewById(R.id.cover_image);
			holder.act_eventstart = (TextView) convertView
					.findViewById(R.id.act_eventstart);
			holder.act_eventend = (TextView) convertView
					.findViewById(R.id.act_eventend);
			holder.act_loction = (TextView) convertView
					.findViewById(R.id.act_loction);
			holder.act_des = (TextView) convertView.findViewById(R.id.act_des);
			// Storing the holder as the tag lets later calls with this recycled view skip every
			// findViewById lookup.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each holder view is written below on every call, so no text or image from the row's
		// previous entity is left showing.
		MyJoinActivityEntity myentity = mData.get(position);

		holder.tv_playName.setText(myentity.getName());
		String organizerName = myentity.getOrganizerName();
		int organizerRole = myentity.getOrganizerRole();
		String role = getRole(organizerRole);
		// For example, organizer name X with a teacher role gives "发起： X 老师".
		holder.tv_who.setText("发起： "+organizerName+" " + role);


		holder.act_eventstart.setText("开始:" + myentity.getEventStartDate());
		holder.act_eventend.setText("结束:" + myentity.getEventEndDate());
		holder.act_loction.setText("地点:" + myentity.getLocation());
		holder.act_des.setText("说明:" + myentity.getDescription());

		// Counts get a unit suffix, e.g. a member count of 12 shows "12人参与".
		holder.tv_memberCount.setText(myentity.getMemberCount() + "人参与");
		holder.tv_discuss.setText(myentity.getDiscuss() + "人回复");
		holder.tv_imageCount.setText(myentity.getImage() + "张照片");

		mImageLoader.displayImage(myentity.getOrganizerImageUrl(),
				holder.ivAvatar, imageOptions);
		// The cover field is appended to Constant.SERVER_ADDRESS, so it is expected to be a path
		// relative to the server. No options are passed, so the loader's defaults apply.
		mImageLoader.displayImage(
				Constant.SERVER_ADDRESS + myentity.getCoverImage(),
				holder.cover_image);

		return convertView;
	}

	static class ViewHolder {
		ImageView ivAvatar;
		TextView tv_playName;
		TextView tv_who;
		TextView tv_memberCount;
		TextView tv_discuss;
		TextView tv_imageCount;

		ImageView cover_image;
		TextView act_eventstart;
		TextView act_eventend;
		TextView act_loction;
		TextView act_des;

	}

	/**
	 * The role checks run in a fixed order: teacher, student, headmaster, parent, education
	 * bureau, class leader, grade leader, then subject leader. The first match wins, so a value
	 * that satisfies several checks gets the earliest label. Null is returned when none match.
	 */
	private String getRole(int role) {
		return UserRole.isTeacher(role) ? "老师" :
				UserRole.isStudent(role) ? "学生" :
						UserRole.isHeadmaster(role) ?"校长":
							UserRole.isParent(role) ? "家长":
								UserRole.isEducation(role) ? "教育局":
									UserRole.isLeaderClass(role) ? "班主任":
										UserRole.isLeaderOfGrade(role) ? "学年组长":
											UserRole.isLeaderOfSubject(role) ? "系领导" : null;
	}
}
