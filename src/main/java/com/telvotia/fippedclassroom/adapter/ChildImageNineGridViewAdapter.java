/*
 * Adapts a list of image URL strings to the cells of a nine-image grid. The count and addItem use
 * the mData field. getView and getUrl read the inherited list field and the inherited context.
 * Each cell is a center-cropped ColorFilterImageView loaded through ImageLoader.
 */
package com.telvotia.fippedclassroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.telvotia.fippedclassroom.view.ColorFilterImageView;
import com.telvotia.fippedclassroom.view.GridBaseAdatper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChildImageNineGridViewAdapter extends GridBaseAdatper<String> {
	
	private static final String TAG = ChildImageNineGridViewAdapter.class.getSimpleName();
	
	private Context mContext;
	private List<String> mData;
	ImageLoader imageLoader = null;

	public ChildImageNineGridViewAdapter(Context mContext,List<String> mData) {
		super(mContext, mData);
		this.mContext = mContext;
		this.mData = mData;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// A null list gives zero cells instead of throwing.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public String getItem(int position) {
		return mData.get(position);
	}

	@Override
	public int getItemId(int position) {
		return position;
	}

	public void addItem(int position, String imagePaths) {
		// Inserts at the given index and shifts later entries; the grid changes only when it
		// rebinds.
		mData.add(position, imagePaths);
	}

	@Override
	public View getView(int position, View convertView) {
		ColorFilterImageView iv;
		// A recycled view is reused only if it is an ImageView; it is then cast to
		// ColorFilterImageView.
		if (convertView != null && convertView instanceof ImageView) {
			iv = (ColorFilterImageView) convertView;
		} else {
			iv = new ColorFilterImageView(context);
		}
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
		
		final String url=getUrl(position);
		ImageLoader.getInstance().displayImage(url, iv);
		
		// The URL is set as the view tag only when it is non-empty.
		if (!TextUtils.isEmpty(url)) {
			iv.setTag(url);
		}	
		return iv;
	}

	@Override
	public String getUrl(int positopn) {
		return list.get(positopn);
	}

}
