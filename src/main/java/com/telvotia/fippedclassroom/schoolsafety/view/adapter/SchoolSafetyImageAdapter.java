/*
 * Shows a grid of local picture paths in which every cell is built in code: a LinearLayout around
 * a RelativeLayout holding the picture, an "add" image of the same fixed size, and a small delete
 * icon. The last position in the list is the add slot, and every earlier position shows its file
 * with a delete icon. Taps on the add slot call add() and taps on a delete icon call
 * delete(position) on a SchoolSafetyAddListener, which must be set first. The caller owns the path
 * list and calls refresh after changing it.
 */
package com.telvotia.fippedclassroom.schoolsafety.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvotia.fippedclassroom.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class SchoolSafetyImageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> mData;
	private Context mContext;
	/**
	 * Size of the picture and the add image in each cell. The values go straight into
	 * RelativeLayout.LayoutParams, so they are pixels.
	 */
	private int width, height;
	private ImageLoader imageLoader;
	private SchoolSafetyAddListener listener;
	DisplayImageOptions options;

	public void refresh() {
		this.notifyDataSetChanged();
	}

	public SchoolSafetyImageAdapter(Context context, List<String> l, int width,
			int height) {
		super();
		// The list itself is kept, not a copy, so changes made by the caller show after refresh.
		mData = l;
		this.height = height;
		this.width = width;
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		// 使用DisplayImageOptions.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.image_no) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.image_error) // 设置图片加载/解码过程中错误时候显示的图片
				.resetViewBeforeLoading(true)// 设置图片在加载前是否重置、复位
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.displayer(new FadeInBitmapDisplayer(300))// 是否图片加载好后渐入的动画时间
				.build();
	}

	public SchoolSafetyAddListener getListener() {
		return listener;
	}

	public void setListener(SchoolSafetyAddListener listener) {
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
		return position;
	}

	public void addItem(String path) {
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Cells are assembled here instead of being inflated, and only for new cells; recycled
			// cells bring their holder back through getTag.
			LinearLayout mLinearLayout = new LinearLayout(mContext);
			RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
			ImageView mImageView1 = new ImageView(mContext);
			mImageView1.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageView mImageView2 = new ImageView(mContext);
			mImageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageView mImageView3 = new ImageView(mContext);
			mImageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);

			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp1.gravity = Gravity.CENTER;
			// One params object serves both the picture and the add image, so the two are the same
			// size and sit on top of each other, with only one of them visible at a time.
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
					this.width, this.height);
			lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, mImageView1.getId());
			lp2.addRule(RelativeLayout.CENTER_VERTICAL, mImageView1.getId());
			// The delete icon keeps its own size and sits in the top right corner of the cell.
			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, mImageView1.getId());
			lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP, mImageView1.getId());

			mRelativeLayout.addView(mImageView1, lp2);
			mRelativeLayout.addView(mImageView2, lp2);
			mRelativeLayout.addView(mImageView3, lp3);
			mLinearLayout.addView(mRelativeLayout, lp1);
			// The add and delete drawables are the same for every cell, so they are set once when
			// the cell is created.
			mImageView2.setImageResource(R.drawable.addimage);
			mImageView3.setImageResource(R.drawable.img_delete);

			holder.iv_delete = mImageView3;
			holder.iv_image = mImageView1;
			holder.iv_addimage = mImageView2;
			convertView = mLinearLayout;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String path = mData.get(position);
		// the last item is the "add image" button
		if (position == mData.size() - 1) {
			holder.iv_addimage.setVisibility(View.VISIBLE);
			holder.iv_delete.setVisibility(View.GONE);
			holder.iv_image.setVisibility(View.GONE);
		} else {
			holder.iv_addimage.setVisibility(View.GONE);
			holder.iv_delete.setVisibility(View.VISIBLE);
			holder.iv_image.setVisibility(View.VISIBLE);
		}
		// The path is prefixed so that the loader reads it as a file URI. At the add slot the
		// picture view is hidden, so whatever loads there stays out of sight.
		imageLoader.displayImage("file:///" + path, holder.iv_image, options);

		holder.iv_addimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.add();

			}
		});

		holder.iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is the final parameter of this bind, so the callback reports the index
				// that the cell was last bound to.
				listener.delete(position);
			}
		});

		return convertView;
	}

	/**
	 * add() asks the host for a new picture, and delete gets the index of the picture to remove.
	 */
	public interface SchoolSafetyAddListener {
		void add();

		void delete(int position);
	}

	/**
	 * Holds the three image views of a cell between binds.
	 */
	public static class ViewHolder {
		ImageView iv_image;
		ImageView iv_addimage;
		ImageView iv_delete;
	}
}
