/*
 * Feeds a RecyclerView grid of post cards from its public lists field. reFreshItem replaces the
 * contents and appendList adds to the end, each followed by notifyDataSetChanged.
 * onCreateViewHolder inflates a card, and onBindViewHolder fills it and loads the cover image.
 * Once the bitmap arrives, the image view is resized so its height keeps the bitmap's aspect ratio
 * at gridWidth. Taps on a card reach an OnItemClickListener with the PostEntity itself rather than
 * its position.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class PostHotlistAdapter extends RecyclerView.Adapter<PostHotlistAdapter.PostViewHolder> {

    private static final String TAG = "PostHotlistAdapter";
    /**
     * Final, so callers always see the same instance; it is changed in place, and a change made
     * from outside shows only after a notify call.
     */
    public final List<PostEntity> lists = new ArrayList<PostEntity>();


    private OnItemClickListener onItemClickListener;

    /**
     * Size of the bitmap that most recently finished loading, written by the image callback; the
     * fields are shared by all rows, and each callback reads the values it has just stored.
     */
    int intrinsicHeight;
    int intrinsicWidth;
    private OnItemClickListener mOnItemClickLisenter;

    /**
     * Target width in pixels used to scale image heights; it stays 0 with the no-argument
     * constructor, which makes every computed height 0.
     */
    private int gridWidth;

    public PostHotlistAdapter() {
    }

    public PostHotlistAdapter(int gridWidth) {
        this.gridWidth = gridWidth;
    }

    public void reFreshItem(List<PostEntity> t) {
        // A null list is ignored and keeps the current items, while an empty list clears them all.
        if (t != null) {
            lists.clear();
            lists.addAll(t);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public void appendList(List<PostEntity> t) {
        if (t != null) {
            lists.addAll(t);
            notifyDataSetChanged();
        }
    }

    public PostEntity getItem(int position) {
        return lists.get(position);
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, so the layout_ attributes on the XML root are not applied and
        // the RecyclerView supplies default layout params.
        View v = View.inflate(viewGroup.getContext(), R.layout.post_girditem, null);
        PostViewHolder holder = new PostViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final PostViewHolder viewHolder, int position) {
        final PostEntity entity = lists.get(position);

        // The size is read from the loaded image once the background load completes.
        SimpleImageLoadingListener sizeListener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                intrinsicHeight = loadedImage.getHeight();
                intrinsicWidth = loadedImage.getWidth();

                //设置高度
                ViewGroup.LayoutParams lp = viewHolder.postImg.getLayoutParams();
                // Height follows the bitmap's aspect ratio: a 400x300 bitmap in a 200 px column
                // gives 300.0/400.0*200 = 150 px. The doubles avoid integer division, which would
                // turn 300/400 into 0.
                int height_changed = (int) (intrinsicHeight * 1.0 / (intrinsicWidth * 1.0) * gridWidth);
                lp.height = height_changed;
                // Changing LayoutParams alone does not re-measure the view; requestLayout makes
                // the new height take effect.
                viewHolder.postImg.requestLayout();
            }
        };

        // A source containing "http" anywhere is used as a full URL; otherwise it is treated as a
        // path and prefixed with Constant.END_POINT.
        if (entity.imageSrc.contains("http")) {
            ImageLoader.getInstance().displayImage(entity.imageSrc, viewHolder.postImg, sizeListener);
        } else {
            ImageLoader.getInstance().displayImage(Constant.END_POINT + entity.imageSrc, viewHolder.postImg, sizeListener);
        }

        viewHolder.tvContent.setText(entity.postTitle.trim());
        viewHolder.tvUsername.setText(entity.personName);
        // Counts go through the "" prefix because an int passed to setText would be read as a
        // resource id.
        viewHolder.tvViewCount.setText("" + entity.scanCount);
        viewHolder.tvCommnetcount.setText("" + entity.commentCount);

        // The listener field is read at click time, so a listener set after binding still receives
        // the taps.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onForumItemClicked(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    static class PostViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.cardView)
        CardView cardView;
        @Bind(R.id.post_img)
        ImageView postImg;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.iv_user)
        ImageView ivUser;
        @Bind(R.id.tv_username)
        TextView tvUsername;
        @Bind(R.id.tv_viewCount)
        TextView tvViewCount;
        @Bind(R.id.tv_commnetcount)
        TextView tvCommnetcount;

        PostViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        public void onForumItemClicked(PostEntity forum);
    }
}
