/*
 * Adapts WeiboFileEntity items to nine-grid cells and picks the cell from each entity's type. Type
 * 0 builds a center-cropped ColorFilterImageView. Type 1 builds a RelativeLayout in which the
 * thumbnail has the bg_video_vote2 overlay drawn over it. Any other type returns null. Thumbnails
 * load through ImageLoader from each entity's imageUrl.
 */
package com.telvotia.fippedclassroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ColorFilterImageView;
import com.telvotia.fippedclassroom.view.GridBaseAdatper;
import com.telvotia.fippedclassroom.weibo.model.WeiboFileEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChildWeiboImageNineGridViewAdapter extends
		GridBaseAdatper<WeiboFileEntity> {

	private static final String TAG = ChildWeiboImageNineGridViewAdapter.class
			.getSimpleName();

	private Context mContext;
	private List<WeiboFileEntity> mData;
	ImageLoader imageLoader = null;

	public ChildWeiboImageNineGridViewAdapter(Context mContext,
			List<WeiboFileEntity> mData) {
		super(mContext, mData);
		this.mContext = mContext;
		this.mData = mData;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public WeiboFileEntity getItem(int position) {
		return mData.get(position);
	}

	@Override
	public int getItemId(int position) {
		return position;
	}

	public void addItem(int position, WeiboFileEntity imagePaths) {
		mData.add(position, imagePaths);
	}

	@Override
	public View getView(int position, View convertView) {
		WeiboFileEntity mWeiboFileEntity = getItem(position);
		View view = null;
		// The type value chooses the cell: 0 is an image, 1 is a video, and any other value falls
		// to default and returns null.
		switch (mWeiboFileEntity.type) {
		// 图片
		case 0:
			ColorFilterImageView iv;
			// A recycled view is reused only when it is an ImageView.
			if (convertView != null && convertView instanceof ImageView) {
				iv = (ColorFilterImageView) convertView;
			} else {
				iv = new ColorFilterImageView(context);
			}
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setBackgroundColor(context.getResources().getColor(
					android.R.color.transparent));

			final String url = getUrl(position);
			ImageLoader.getInstance().displayImage(url, iv);
			if (!TextUtils.isEmpty(url)) {
				iv.setTag(url);
			}
			view = iv;
			break;
		// 视频
		case 1:
			
			// The video container is built new on every call, so only its inner thumbnail can come
			// from convertView. A recycled video cell is a RelativeLayout, so it fails the
			// ImageView check.
			RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
			
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT);
			
			RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			// -1 is RelativeLayout.TRUE, so the thumbnail is centred both horizontally and
			// vertically.
			lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			lp2.addRule(RelativeLayout.CENTER_VERTICAL, -1);

			// The overlay gets the same centring rules but keeps its own size through
			// WRAP_CONTENT.
			lp3.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			lp3.addRule(RelativeLayout.CENTER_VERTICAL, -1);

			ImageView videoImage;
			if (convertView != null && convertView instanceof ImageView) {
				videoImage = (ImageView) convertView;
			} else {
				videoImage = new ImageView(context);
			}


			videoImage.setBackgroundColor(context.getResources().getColor(
					android.R.color.transparent));

			final String url1 = getUrl(position);
			ImageLoader.getInstance().displayImage(url1, videoImage);

			if (!TextUtils.isEmpty(url1)) {
				videoImage.setTag(url1);
			}

			// The thumbnail fills the container. The overlay is added afterwards so that it is
			// drawn on top, in the centre.
			mRelativeLayout.addView(videoImage, lp2);
			ImageView imageView =new ImageView(context);
			imageView.setImageResource(R.drawable.bg_video_vote2);
			mRelativeLayout.addView(imageView, lp3);

			view = mRelativeLayout;
			break;

		// The method returns view unchanged, so an unknown type yields a null cell.
		default:
			break;
		}

		return view;
	}

	@Override
	public String getUrl(int positopn) {
		// Both the image and the video cases load their picture from this field.
		return list.get(positopn).imageUrl;
	}

}
