/*
 * Shows video thumbnails in a grid, each with a delete icon, using FLBaseAdapter for item storage
 * and getItem. Each thumbnail's size comes from the width and height given to the constructor and
 * is applied once, when a view is inflated; recycled views keep it. A tap on a delete icon reports
 * that row's position to the listener set through setLisenter. Removing the item from the data is
 * left to that listener.
 */
package com.telvotia.fippedclassroom.weibo.weiboschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.weibo.model.VideoEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VideoGridAdapter extends FLBaseAdapter<VideoEntity> {

	private Context context;
	private int width;
	private int height;
	private LayoutInflater inflater;
	/**
	 * Public, so it can also be assigned directly. While it is null, delete taps are ignored.
	 */
	public OnDeleteVideoLisenter lisenter;
	
	public VideoGridAdapter(Context context, int width, int height) {
		super(context);
		this.context = context;
		this.width = width;
		this.height = height;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getXView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.weibo_video_item, null);
			holder.iv_video_image = (ImageView) convertView.findViewById(R.id.iv_video_image);
			holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
			// Forces every thumbnail to the constructor's size. Only new views need this, because
			// reused views already carry these layout params.
			ViewGroup.LayoutParams para = holder.iv_video_image.getLayoutParams();
			para.width = width;
			para.height = height;
			holder.iv_video_image.setLayoutParams(para);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VideoEntity entity = getItem(position);
		// Loads entity.imageUrl into the thumbnail, replacing whatever image a recycled view
		// showed.
		ImageLoader.getInstance().displayImage(entity.imageUrl, holder.iv_video_image);
		
		// The listener is set again on every bind so it captures the current position. A view
		// recycled from position 0 to position 3 reports 3.
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(lisenter!=null){
					lisenter.deleteVideo(position);
				}
			}
		});
		
		return convertView;
	}
	
	
	public void setLisenter(OnDeleteVideoLisenter lisenter) {
		this.lisenter = lisenter;
	}


	public interface OnDeleteVideoLisenter{
		void deleteVideo(int position);
	}


	static class ViewHolder {
		ImageView iv_video_image;
		ImageView iv_delete;
	}
	
	
}
