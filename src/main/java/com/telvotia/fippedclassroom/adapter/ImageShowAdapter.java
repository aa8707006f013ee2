package com.telvotia.fippedclassroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvotia.fippedclassroom.FLApplication;

import java.util.ArrayList;

/**
 * The picture grid of a post: one w x h tile per entry of the caller's list (a local path, a url,
 * or a drawable id as text for the "add" tile). Works on the caller's own list.
 */
public class ImageShowAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<String> mImagePaths;
	private int mWidth;
	private int mHeight;

	public ImageShowAdapter(Context context, ArrayList<String> imagePaths, int width, int height) {
		this.mContext = context;
		this.mImagePaths = imagePaths;
		this.mWidth = width;
		this.mHeight = height;
	}

	@Override
	public int getCount() {
		return mImagePaths.size();
	}

	@Override
	public String getItem(int position) {
		return mImagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Inserts a picture at position. */
	public void addItem(int position, String imagePath) {
		mImagePaths.add(position, imagePath);
		notifyDataSetChanged();
	}

	/** Removes every entry. */
	public void clearItems() {
		mImagePaths.clear();
		notifyDataSetChanged();
	}

	/** Removes the pictures, keeping the last entry (the "add" tile). */
	public void reset() {
		while (mImagePaths.size() > 1) {
			mImagePaths.remove(0);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(mWidth, mHeight));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		String path = getItem(position);
		if (TextUtils.isDigitsOnly(path)) {
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			imageView.setImageResource(Integer.parseInt(path));
		} else {
			String uri = path.contains("://") ? path : "file://" + path;
			ImageLoader.getInstance().displayImage(uri, imageView, FLApplication.imageOptions);
		}
		return imageView;
	}
}
