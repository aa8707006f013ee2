/*
 * Shows school-safety entries as list rows, each with an avatar, time, name, content, a handled or
 * unhandled tag, a handle button, a delete icon and a grid of pictures. getView reuses row views
 * through a ViewHolder kept as the view's tag and refills every row from the entity at its
 * position. Taps on the handle button and the delete icon pass the entity's id to a
 * SchoolSafetyListener, which must be set before the rows are tapped. The caller owns the list
 * given to the constructor and calls reFresh after changing it or the delete mode.
 */
package com.telvotia.fippedclassroom.schoolsafety.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.adapter.ChildImageNineGridViewAdapter;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.schoolsafety.model.SchoolSafetyEntity;
import com.telvotia.fippedclassroom.utils.ImageUtils;
import com.telvotia.fippedclassroom.view.BoxGridLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SchoolSafetyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<SchoolSafetyEntity> mData;
	private Context mContext;
	ImageLoader imageLoader;
	private int userRole;
	private SchoolSafetyListener listener;
	/**
	 * Only read in getView, so a change shows once the rows are redrawn, for example through
	 * reFresh.
	 */
	private boolean isDelete = false;

	public void setIsDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public void reFresh() {
		this.notifyDataSetChanged();
	}

	public SchoolSafetyAdapter(Context context, ArrayList<SchoolSafetyEntity> l) {
		super();
		// The list itself is kept, not a copy, so entries the caller adds appear after the next
		// redraw.
		mData = l;
		mContext = context;
		imageLoader = ImageLoader.getInstance();
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public SchoolSafetyListener getListener() {
		return listener;
	}

	public void setListener(SchoolSafetyListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever entries are inserted or removed
		// above a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated and looked up only for new rows; recycled rows bring their holder
		// back through getTag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_schoolsafety_item,
					null);

			holder = new ViewHolder();
			holder.bt_handle = (Button) convertView
					.findViewById(R.id.bt_handle);
			holder.iv_handleTag = (ImageView) convertView
					.findViewById(R.id.iv_handleTag);
			holder.ivAvatar = (ImageView) convertView
					.findViewById(R.id.ivAvatar);
			holder.tv_Time = (TextView) convertView.findViewById(R.id.tv_Time);
			holder.tv_Username = (TextView) convertView
					.findViewById(R.id.tv_Username);
			holder.tv_Content = (TextView) convertView
					.findViewById(R.id.tv_Content);
			holder.lv_gridView = (BoxGridLayout) convertView
					.findViewById(R.id.lv_gridView);
			holder.iv_delete = (ImageView) convertView
					.findViewById(R.id.iv_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SchoolSafetyEntity mEntity = mData.get(position);
		imageLoader.displayImage(mEntity.getUserImage(), holder.ivAvatar,
				FLApplication.imageOptions);
		holder.tv_Time.setText(mEntity.getPublishTime());
		holder.tv_Content.setText(mEntity.getPublishContent());
		holder.tv_Username.setText(mEntity.getUserName());
		userRole = UserInfoDetail.getOwnRole();

		// The listener is replaced on each bind so that it refers to the entity now shown in this
		// row, not to one bound earlier to the same recycled view.
		holder.bt_handle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.handle(mEntity.getId());

			}
		});

		// Students and parents never see the handle button; other roles see it unless the entity
		// is already handled.
		if (UserRole.isStudentOrParent(userRole)) {
			holder.bt_handle.setVisibility(View.GONE);
		} else {
			holder.bt_handle.setVisibility(View.VISIBLE);
		}
		// This check must follow the role check: an isHandle of 1 hides the button even for staff,
		// and any other value shows the unhandled tag.
		if (mEntity.getIsHandle() == 1) {
			holder.iv_handleTag.setImageResource(R.drawable.handled);
			holder.bt_handle.setVisibility(View.GONE);
		} else {
			holder.iv_handleTag.setImageResource(R.drawable.unhandle);
		}

		// Both branches set visibility because a recycled row may still carry another row's state.
		if (isDelete) {
			holder.iv_delete.setVisibility(View.VISIBLE);

		} else {
			holder.iv_delete.setVisibility(View.GONE);

		}
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.delete(mEntity.getId());
			}
		});
		List<String> picpaths= mEntity.getFileNameAry();

		// a single empty path means the entry has no pictures
		if(picpaths.size()>0)
		{
			String path = picpaths.get(0);
			// Only the first entry is checked: [""] becomes an empty list and an empty grid, while
			// ["a.jpg", ""] stays as it is.
			if(path.isEmpty())
			{
				picpaths.clear();
			}
		}

		// A new grid adapter is built on each bind. A tap on a picture opens the browser at that
		// index over the same path list.
		ChildImageNineGridViewAdapter adapter = new ChildImageNineGridViewAdapter(
				mContext, picpaths);
		holder.lv_gridView.setAdapter(adapter);
		holder.lv_gridView
				.setOnItemClickListerner(new BoxGridLayout.OnItemClickListerner() {
					@Override
					public void onItemClick(View v, int position) {
						ImageUtils.imageBrower(mContext, position, picpaths);
					}
				});

		return convertView;
	}

	public interface SchoolSafetyListener {
		void handle(String id);

		void delete(String id);
	}

	/**
	 * Holds a row's child views so that later binds need no findViewById calls.
	 */
	private static class ViewHolder {
		ImageView ivAvatar;
		TextView tv_Time;
		TextView tv_Username;
		TextView tv_Content;
		BoxGridLayout lv_gridView;
		ImageView iv_delete;
		ImageView iv_handleTag;
		Button bt_handle;
	}

}
