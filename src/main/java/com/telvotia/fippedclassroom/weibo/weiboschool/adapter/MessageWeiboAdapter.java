/*
 * Binds a list of WeiboEntity posts to message_weibo_items rows and supports an optional
 * multi-select delete mode. getView reuses rows through ViewHolder and fills posts whose blogtype
 * is 1. It forwards comment, like and delete taps to the OnMessageWeiboClickListener given at
 * construction. Image and video cells open the image browser or the video player. Selection state
 * lives in each entity's isChecked flag, which the row checkbox writes. setSelectAction shows or
 * hides the checkboxes, and getDeleteWeibos, deleteWeibosWithChecked and clearCheckedWeibos read,
 * remove or reset those flags. The adapter keeps the caller's list reference, so removals here
 * change that list too.
 */
package com.telvotia.fippedclassroom.weibo.weiboschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.ImagePagerActivity;
import com.telvotia.fippedclassroom.adapter.ChildWeiboImageNineGridViewAdapter;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.utils.ImageUtils;
import com.telvotia.fippedclassroom.videocourse.view.activity.VideoCloudPortPlayActivity;
import com.telvotia.fippedclassroom.view.BoxGridWeiboLayout;
import com.telvotia.fippedclassroom.weibo.model.WeiboEntity;
import com.telvotia.fippedclassroom.weibo.model.WeiboFileEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageWeiboAdapter extends BaseAdapter {

	private static String TAG = "MessageWeiboAdapter";
	private LayoutInflater mInflater;
	private Context mContext;
	private List<WeiboEntity> mData;
	/**
	 * Read once at construction. A headmaster role makes the delete icon visible on every bound
	 * row.
	 */
	private int userRole;
	ImageLoader imageLoader ;
	private OnMessageWeiboClickListener onMessageWeiboClickListener;
	private SparseBooleanArray mCollapsedStatus;
	/**
	 * When true, every row shows its delete checkbox. It changes through setSelectAction, which
	 * also redraws.
	 */
	private boolean enableSelect = false;

	public MessageWeiboAdapter(Context context, List<WeiboEntity> data,OnMessageWeiboClickListener onMessageWeiboClickListener) {
		mContext = context;
		mData = data;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.onMessageWeiboClickListener = onMessageWeiboClickListener;
		imageLoader = ImageLoader.getInstance();
		mCollapsedStatus = new SparseBooleanArray();
		userRole = UserInfoDetail.getOwnRole();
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
		// The id is just the position, so ids shift after deleteWeibosWithChecked removes entries.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.message_weibo_items, parent, false);
			holder = new ViewHolder();
			holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
			holder.iv_star_1 = (ImageView) convertView.findViewById(R.id.iv_star_1);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvComment = (TextView) convertView.findViewById(R.id.tvComment);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
			holder.iv_Comment = (ImageView) convertView.findViewById(R.id.iv_comment);
			holder.tvStar = (TextView) convertView.findViewById(R.id.tvStar);
			holder.ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);
			holder.lv_gridView = (BoxGridWeiboLayout) convertView.findViewById(R.id.lv_gridView);
			holder.clientType = (TextView) convertView.findViewById(R.id.clientType);
			holder.tvisTop = (TextView) convertView.findViewById(R.id.tvisTop);
			holder.tvUpdateTime = (TextView) convertView.findViewById(R.id.tvUpdateTime);
			holder.cb_delete = (CheckBox) convertView.findViewById(R.id.cb_delete);
			holder.ll_deleteView = (LinearLayout) convertView.findViewById(R.id.ll_deleteView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final WeiboEntity weibo = mData.get(position);
		// The listener is replaced before setChecked below, so restoring a recycled row's checkbox
		// writes into this row's entity. If the order were reversed, the previous row's listener
		// would fire and change the old entity's flag.
		holder.cb_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				weibo.isChecked = isChecked;
			}
		});

		if(enableSelect){
			holder.ll_deleteView.setVisibility(View.VISIBLE);
			holder.cb_delete.setChecked(weibo.isChecked);
		}else{
			holder.ll_deleteView.setVisibility(View.GONE);
		}
		
		// Text, media, listeners and avatar are bound only for posts with blogtype 1.
		if (weibo.getBlogtype() == 1) {
			holder.tvName.setText(weibo.getUsername());
			holder.tvType.setText(weibo.roleDescription);

			if (weibo.getTop() == 1) {
				holder.tvisTop.setVisibility(View.VISIBLE);
			} else {
				holder.tvisTop.setVisibility(View.GONE);
			}

			holder.tvComment.setText(String.valueOf(weibo.getMreply()));

			String blogcontent = weibo.getBlogcontent();
			// Html.fromHtml drops markup, so "<b>hi</b>" shows as "hi". A null body becomes "" so
			// setText never gets null.
			blogcontent = (blogcontent == null) ? "" : Html.fromHtml(blogcontent).toString();// 转为纯文本
			holder.tvContent.setText(blogcontent);

			holder.tvStar.setText(String.valueOf(weibo.getZancount()));

			if (weibo.getClienttype() != null) {
				holder.clientType.setText("来自" + weibo.getClienttype());
			} else {
				holder.clientType.setText("");
			}

			String createtime = weibo.getPublishtime();
			holder.tvTime.setText(createtime);
			holder.tvUpdateTime.setVisibility(View.GONE);
			final List<WeiboFileEntity> fileList = weibo.getFileList();
			// The grid is hidden for a null or empty file list, but an adapter is still built and
			// attached below with that list.
			if (fileList != null && fileList.size() != 0) {
				holder.lv_gridView.setVisibility(View.VISIBLE);
			} else {
				holder.lv_gridView.setVisibility(View.GONE);
			}
			final ChildWeiboImageNineGridViewAdapter adapter = new ChildWeiboImageNineGridViewAdapter(mContext,fileList);
			holder.lv_gridView.setAdapter(adapter);
			holder.lv_gridView.setOnItemClickListerner(new BoxGridWeiboLayout.OnItemClickListerner() {
				
				@Override
				public void onItemClick(View view, int position, int type) {
					// Here position is the tapped cell's index, not the row's. Type 0 opens the
					// image browser at that index over all of the post's images. Type 1 plays that
					// file's sourceUrl in VideoCloudPortPlayActivity. Other types do nothing.
					switch (type) {
					case 0:
						ImageUtils.imageBrower(mContext, position, weibo.getAllImageList());
						break;
					case 1:
						WeiboFileEntity item = adapter.getItem(position);
						Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
						intent.putExtra("videoUrl", item.sourceUrl);
						mContext.startActivity(intent);
						break;
					}
				}
			});
			if (weibo.isIszan()) {
				holder.iv_star_1.setImageResource(R.drawable.zan_ed);
			} else {
				holder.iv_star_1.setImageResource(R.drawable.zan);
			}
			holder.iv_Comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (onMessageWeiboClickListener != null) {
						onMessageWeiboClickListener.onCommentClick(position,weibo);
					}
				}
			});
			holder.iv_star_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Taps on an already-liked post are ignored, so the listener is only asked to
					// like a post once. It gets the tapped ImageView so it can swap the icon.
					if (onMessageWeiboClickListener != null && !weibo.isIszan()) {
						onMessageWeiboClickListener.onStarClick((ImageView) arg0,weibo);
					}
				}
			});

			final String userid = UserInfoDetail.getOwnUserId();
			String userid2 = weibo.getUserid();
			// The delete icon shows for the viewer's own posts or for a headmaster. getOwnUserId
			// must be non-null, since equals is called on it.
			if (userid.equals(userid2)|| UserRole.isHeadmaster(userRole)) {
				holder.ivDelete.setVisibility(View.VISIBLE);
			} else {
				holder.ivDelete.setVisibility(View.GONE);
			}
			holder.ivDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Deletion itself is left to the listener, which receives both the row
					// position and the entity.
					onMessageWeiboClickListener.onDeleteClick(position, weibo);
				}
			});
			imageLoader.displayImage(weibo.getUserimage(), holder.ivAvatar,FLApplication.imageOptions);
		}
		return convertView;
	}

	/**
	 * Opens ImagePagerActivity with the url array under "image_urls" and the starting index under
	 * "image_index".
	 */
	private void imageBrower(int position, String[] urls) {
		Intent intent = new Intent(mContext, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		mContext.startActivity(intent);
	}

	/**
	 * Callbacks the hosting screen implements. The adapter only reports taps and changes no data
	 * itself.
	 */
	public interface OnMessageWeiboClickListener{
		void onCommentClick(int position, WeiboEntity weibo);
		void onStarClick(ImageView view, WeiboEntity weibo);
		void onDeleteClick(int position, WeiboEntity weibo);
	}

	public static class ViewHolder {
		public ImageView ivAvatar;
		public TextView tvName;
		public TextView tvType;
		public TextView tvTime;
		public TextView tvComment;
		public TextView tvContent;
		public ImageView iv_star_1,iv_Comment;
		public TextView tvStar;
		public ImageView ivDelete;
		public BoxGridWeiboLayout lv_gridView;
		public TextView clientType;
		public TextView tvisTop;
		public TextView tvUpdateTime;
		public CheckBox cb_delete;
		public LinearLayout ll_deleteView;
	}
	
	
	/**
	 * Redraws every row so each one shows or hides its checkbox at once. Checked flags are kept
	 * across mode switches.
	 */
	public void setSelectAction(boolean add){
		this.enableSelect = add;
		
		this.notifyDataSetChanged();
	}
	
	/**
	 * Gathers the entities whose isChecked is set. It returns an empty set when the list is null
	 * or nothing is checked, and entries that are equal are kept once.
	 */
	public Set<WeiboEntity> getDeleteWeibos(){
		Set<WeiboEntity> members = new HashSet<WeiboEntity>();
		if(this.mData!=null){
			for(WeiboEntity mWeiboEntity:this.mData){
				if(mWeiboEntity.isChecked){
					members.add(mWeiboEntity);
				}
				
			}
		}
		return members;
	}
	
	/**
	 * Removes checked entries in place. Example with [A✓, B✓, C]: at i=0 A is removed and i steps
	 * back to 0, then B, now at 0, is removed, leaving [C].
	 */
	public void deleteWeibosWithChecked(){
		if(mData!=null){
			for (int i = 0; i < mData.size(); i++) {
				WeiboEntity mWeiboEntity = mData.get(i);
				if(mWeiboEntity.isChecked){
					mData.remove(mWeiboEntity);
					// the next item has moved into slot i
					i--;
				}
			}
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Resets every flag and redraws, so visible checkboxes show as unchecked.
	 */
	public void clearCheckedWeibos(){
		Set<WeiboEntity> members = new HashSet<WeiboEntity>();
		if(this.mData!=null){
			for(WeiboEntity mWeiboEntity:this.mData){
				if(mWeiboEntity.isChecked){
					mWeiboEntity.isChecked=false;
				}
				
			}
		}
		this.notifyDataSetChanged();
	}
}
