/*
 * Binds feed posts to rows showing author, role text, HTML-stripped content, reply and like
 * counts, source client, a grid of image or video attachments, a like icon and a delete button.
 * Comment, like and delete taps are forwarded to the listener given to the constructor. A select
 * mode, switched by setSelectAction, shows a checkbox on each row whose state lives in each
 * WeiboEntity.isChecked flag. getDeleteWeibos, deleteWeibosWithChecked and clearCheckedWeibos read
 * or reset those flags across the whole list, not just visible rows. The list is the caller's own
 * reference and is changed in place on delete.
 */
package com.telvotia.fippedclassroom.weibo.weibohome.adapter;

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

/**
 * 微博列表数据适配器
 * 
 */
public class MessageWeiboHomeAdapter extends BaseAdapter {
	private static String TAG = MessageWeiboHomeAdapter.class.getSimpleName();
	private Context mContext;
	private List<WeiboEntity> mData;
	private LayoutInflater mInflater;
	private OnMessageWeiboClickListener onMessageWeiboClickListener;
	ImageLoader imageLoader;
	private SparseBooleanArray mCollapsedStatus;
	/**
	 * The current user's role is read once at construction, so a later role change is not
	 * reflected until a new adapter is made.
	 */
	private int userRole;
	
	public MessageWeiboHomeAdapter(Context context, List<WeiboEntity> data ,OnMessageWeiboClickListener mOnMessageWeiboClickListener) {
		this.mContext = context;
		this.mData = data;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		onMessageWeiboClickListener = mOnMessageWeiboClickListener;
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
		return position;
	}

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final ChildWeiboImageNineGridViewAdapter adapter;
    	// A row is inflated and its views are looked up only once and cached in the tag; recycled
    	// rows reuse the holder, so every field is rebound below.
    	if (convertView == null) {
    		convertView = mInflater.inflate(R.layout.message_weibo_items,
                    parent, false);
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
    	 // The listener is replaced before setChecked runs. setChecked on a recycled row then
    	 // writes the current post's own value back to that same post, instead of changing the
    	 // flag of the post the row showed before.
    	 holder.cb_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

 			@Override
 			public void onCheckedChanged(CompoundButton buttonView,
 					boolean isChecked) {
 				weibo.isChecked = isChecked;
 			}
 		});
     	// Leaving select mode only hides the checkbox; each post's isChecked flag keeps its value.
     	if(enableSelect) {
     		holder.ll_deleteView.setVisibility(View.VISIBLE);
     		holder.cb_delete.setChecked(weibo.isChecked);
     	} else {
     		holder.ll_deleteView.setVisibility(View.GONE);
     	}
    	
    	weibo.getBlogtype();
    	holder.tvName.setText(weibo.getUsername());
    	holder.tvType.setText(weibo.roleDescription);
    	holder.tvisTop.setVisibility(View.GONE);
    	holder.tvComment.setText(String.valueOf(weibo.getMreply()));
        String blogcontent =weibo.getBlogcontent();
        // Html.fromHtml drops markup, so "<b>hi</b>" shows as "hi"; a null body shows as empty
        // text.
        blogcontent = (blogcontent == null) ? "" : Html.fromHtml(blogcontent).toString();
    	holder.tvContent.setText(blogcontent);
    	holder.tvStar.setText(String.valueOf(weibo.getZancount()));
    	// A non-null client type is shown after the "来自" prefix; null clears any text left from a
    	// recycled row.
    	if(weibo.getClienttype()!=null) {
    		holder.clientType.setText("来自"+weibo.getClienttype());
    	}else {
    		holder.clientType.setText("");
    	}
    	
    	String createtime = weibo.getPublishtime();
    	holder.tvTime.setText(createtime);
    	weibo.getUpdatetime();
    	holder.tvUpdateTime.setVisibility(View.GONE);
		List<WeiboFileEntity> fileList;
		fileList = weibo.getFileList();
         // The grid is hidden only for a list that is non-null and empty; otherwise it is shown.
         if(fileList!=null && fileList.size()==0){
        	 holder.lv_gridView.setVisibility(View.GONE);
         }else{
        	 holder.lv_gridView.setVisibility(View.VISIBLE);
         }
         final List<WeiboFileEntity> imagePaths = fileList;
    	 // A fresh grid adapter is built on every bind, and the click handler below reads items
    	 // from this same instance.
    	 adapter = new ChildWeiboImageNineGridViewAdapter(mContext, imagePaths);
        	 holder.lv_gridView.setAdapter(adapter);
        
		holder.lv_gridView.setOnItemClickListerner(new BoxGridWeiboLayout.OnItemClickListerner() {

			@Override
			public void onItemClick(View view, int postion ,int type) {
				// Type 0 opens the image viewer at the tapped index over all of the post's images.
				// Type 1 plays the sourceUrl of the tapped grid item. Any other type is ignored.
				switch (type) {
				case 0:
					ImageUtils.imageBrower(mContext, postion, weibo.getAllImageList());
					break;

				case 1:
					WeiboFileEntity weiboFile = adapter.getItem(postion);
					Intent intent = new Intent(mContext, VideoCloudPortPlayActivity.class);
					intent.putExtra("videoUrl", weiboFile.sourceUrl);
					mContext.startActivity(intent);
					break;
				default:
					break;
				}
				
			}
		});
        if(weibo.isIszan()){//已赞
        	holder.iv_star_1.setImageResource(R.drawable.zan_ed);
        }else {
        	holder.iv_star_1.setImageResource(R.drawable.zan);
        }
        holder.iv_Comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				 if (onMessageWeiboClickListener != null) {
					 onMessageWeiboClickListener.onCommentClick(position, weibo);
	             }
			}
		});
        holder.iv_star_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Already liked posts ignore taps, so a post cannot be liked twice from this row.
                if (onMessageWeiboClickListener != null && !weibo.isIszan()) {
                	onMessageWeiboClickListener.onStarClick((ImageView)view ,weibo);
                }
            }
        });
        String Useridown=UserInfoDetail.getOwnUserId();
        String userid=weibo.getUserid();
        // Delete is offered on the user's own posts, and on every post when the user's role is
        // headmaster.
        if(Useridown.equals(userid) || UserRole.isHeadmaster(userRole)){
        	holder.ivDelete.setVisibility(View.VISIBLE);
        }else{
        	holder.ivDelete.setVisibility(View.GONE);
        }
        
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is called with no null check here.
				onMessageWeiboClickListener.onDeleteClick(position, weibo);
			}
		});
         
    	imageLoader.displayImage(weibo.getUserimage(), holder.ivAvatar, FLApplication.imageOptions);
        return convertView;
		
	}

	/**
	 * Turns select mode on or off. setSelectAction refreshes the list so every visible row rebinds
	 * and shows or hides its checkbox.
	 */
	private boolean enableSelect = false;
	public void setSelectAction(boolean enable) {
		enableSelect = enable;
		notifyDataSetChanged();
	}
	public interface OnMessageWeiboClickListener {

        void onStarClick(final ImageView imageView, WeiboEntity mWeiboEntity);
        void onCommentClick(final int index, WeiboEntity mWeiboEntity);
        void onDeleteClick(final int index, WeiboEntity mWeiboEntity);

    }
	
	/**
	 * Returns a new set on each call. It is empty when the list is null or nothing is checked.
	 */
	public Set<WeiboEntity> getDeleteWeibos() {
		Set<WeiboEntity> members = new HashSet<WeiboEntity>();
    	 if(mData != null) {
    		 for(WeiboEntity mWeiboEntity :mData) {
    			 if(mWeiboEntity.isChecked) {
    				 members.add(mWeiboEntity);
    			 }
    		 }
    	 }
		return members;
	}
	
	public void deleteWeibosWithChecked() {
    	 if(mData != null) {
    		 // Decrementing i after a removal re-reads the item that moved into the same index.
    		 // For example, with [A checked, B checked, C], removing A at i=0 shifts B to index 0,
    		 // and i-- makes the loop test B next instead of skipping it.
    		 for(int i = 0; i< mData.size(); i++) {
    			 WeiboEntity mWeiboEntity = mData.get(i);
    			 if(mWeiboEntity.isChecked) {
    				 mData.remove(mWeiboEntity);
    				 // 删除后下一项前移到当前下标
    				 i--;
    			 }
    		 }
    		 // The refresh runs only when the list exists; clearCheckedWeibos below refreshes in
    		 // either case.
    		 notifyDataSetChanged();
    	 }
	}
	
	public void clearCheckedWeibos() {
		Set<WeiboEntity> members = new HashSet<WeiboEntity>();
    	 if(mData != null) {
    		 for(WeiboEntity mWeiboEntity :mData) {
    			 if(mWeiboEntity.isChecked) {
    				 // Every checked flag is reset, so a later getDeleteWeibos returns an empty
    				 // set.
    				 mWeiboEntity.isChecked = false;
    			 }
    		 }
    	 }
    	 notifyDataSetChanged();
	}
	
	public static class ViewHolder {
		public ImageView ivAvatar;
		public ImageView iv_star_1;
		public TextView tvName;
		public TextView tvType;
		public TextView tvTime;
		public TextView tvComment;
		public ImageView iv_Comment;
		public TextView tvContent;
		public TextView tvStar;
		public ImageView ivDelete;
        public BoxGridWeiboLayout lv_gridView;
        public TextView clientType,tvisTop,tvUpdateTime;
        public CheckBox cb_delete;
        public LinearLayout ll_deleteView;
	}
}
