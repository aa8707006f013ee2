/*
 * Binds a list of comments to rows showing avatar, name, publish time, text with an optional
 * @mention prefix, and a like count with a liked or unliked icon. The adapter keeps the caller's
 * list reference, so the caller must call notifyDataSetChanged after changing it. Like taps go to
 * an optional listener registered through the setter, and only for comments not yet liked. Rows
 * are recycled through a ViewHolder stored in each view's tag.
 */
package com.telvotia.fippedclassroom.weibo.weibohome.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.CommentEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

 /**
 * 评论列表数据适配器
 * 
 */
public class MessageWeiboCommentListAdapter extends BaseAdapter {
	private static String TAG = "MessageWeiboCommentListAdapter";
	private Context mContext;
	private List<CommentEntity> mData;
	private LayoutInflater mInflater;

	ImageLoader imageLoader;

	public MessageWeiboCommentListAdapter(Context context,
			List<CommentEntity> data) {
		this.mContext = context;
		this.mData = data;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
	}
	/**
	 * May be null; like taps are then ignored.
	 */
	private OnMessageOneWeiboClickListener messageOneWeiboClickListener;

    public OnMessageOneWeiboClickListener getMessageOneWeiboClickListener() {
        return messageOneWeiboClickListener;
    }

    public void setMessageOneWeiboClickListener(OnMessageOneWeiboClickListener messageOneWeiboClickListener) {
        this.messageOneWeiboClickListener = messageOneWeiboClickListener;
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
		// The position is used as the id, so ids follow list order and change when items are
		// inserted or removed.
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
    	// A row is inflated and its views looked up only once; recycled rows reuse the cached
    	// holder, so every field below must be set again on each bind.
    	if (convertView == null) {
    		convertView = mInflater.inflate(R.layout.message_weibo_commentdetail_item,
                    parent, false);
    		holder = new ViewHolder();
    		holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
    		holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
    		holder.tv_comment_time = (TextView) convertView.findViewById(R.id.tv_comment_time);
    		holder.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);

    		holder.tv_comment_star = (TextView) convertView.findViewById(R.id.tv_comment_star);

    		convertView.setTag(holder);
    	} else {
    		holder = (ViewHolder) convertView.getTag();
    	}

    	final CommentEntity mCommentEntity = mData.get(position);
    	holder.tv_username.setText(mCommentEntity.getUsername());
    	holder.tv_comment_time.setText(String.valueOf(mCommentEntity.getPublishtime()));
    	 String content="";
    	// A reply to another user is shown with that user's name first. For example, busername "B"
    	// and content "hello" give "@B hello".
    	if (mCommentEntity.getBusername()!=null) {
    		content="@"+mCommentEntity.getBusername()+" "+mCommentEntity.getBlogcontent();
		}else {
			content=mCommentEntity.getBlogcontent();
		}
    	holder.tv_comment_content.setText(content);

    	holder.tv_comment_star.setText(String.valueOf(mCommentEntity.getZancount()));
		Drawable drawable ;
		// Only the value 1 counts as liked; any other value shows the unliked icon.
		if(mCommentEntity.getIszan()==1){
			drawable = mContext.getResources().getDrawable(R.drawable.zan_ed);
		}else {
			drawable = mContext.getResources().getDrawable(R.drawable.zan);
		}
		// setCompoundDrawables uses the drawable's bounds as they are, so without these bounds set
		// to the intrinsic minimum size the icon would not be drawn.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
		holder.tv_comment_star.setCompoundDrawables(drawable, null, null, null);

    	imageLoader.displayImage(mCommentEntity.getUserimage(), holder.ivAvatar, FLApplication.imageOptions);
		// A new listener is attached on every bind, so it captures this position's comment rather
		// than whatever item the recycled row showed before.
		holder.tv_comment_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on an already liked comment, or when no listener is set, do nothing.
                if (messageOneWeiboClickListener != null && mCommentEntity.getIszan() != 1) {
                    messageOneWeiboClickListener.onStarClick((TextView)view ,mCommentEntity);
                }
            }
        });
        return convertView;
		
	}

	public static class ViewHolder {
		ImageView ivAvatar;
		TextView tv_username;
		TextView tv_comment_time;
		TextView tv_comment_content;

		TextView tv_comment_star;

	}
	public interface OnMessageOneWeiboClickListener {

        /**
         * Despite its parameter name, it receives the tapped like-count TextView so the listener
         * can update its count and icon.
         */
        void onStarClick(final TextView imageView, CommentEntity mWeiboEntity);

    }
}
