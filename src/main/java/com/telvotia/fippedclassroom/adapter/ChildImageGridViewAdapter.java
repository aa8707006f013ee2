/*
 * Adapter for a three-column grid of square image cells, loaded from the given url list by
 * ImageLoader with the app's shared display options. The list is used as given, not copied, so
 * changes to it show after notifyDataSetChanged.
 */
package com.telvotia.fippedclassroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 图片网格（三列，正方形格子），显示一组图片地址
 */
public class ChildImageGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mUrls;
	private ImageLoader mImageLoader;

	public ChildImageGridViewAdapter(Context context, List<String> urls) {
		mContext = context;
		mUrls = urls;
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return mUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return mUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(mContext);
			// The cell side is a third of the screen width, so three cells fill a row, for example
			// 1080/3 = 360 px. Spacing is not taken into account.
			int size = WindowsUtil.getScreenWH(mContext)[0] / 3;
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			// A recycled cell already has its size and scale type, so only the image is replaced.
			imageView = (ImageView) convertView;
		}
		mImageLoader.displayImage(mUrls.get(position), imageView, FLApplication.imageOptions);
		return imageView;
	}
}
