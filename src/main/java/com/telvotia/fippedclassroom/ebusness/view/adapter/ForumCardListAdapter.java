/*
 * Lists the posts of one PostEntityResponse as cards showing title, time text, like count and
 * comment count. getView reuses rows through a ViewHolder stored as the view's tag, and a tap on a
 * card hands its PostEntity to the CardItemClickListener that the owner supplies through
 * setCardItemClickListener.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntity;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntityResponse;

public class ForumCardListAdapter extends BaseAdapter {

    private Context mContext;
    private PostEntityResponse mBean;
    private LayoutInflater mInflater;
    private CardItemClickListener mListener;

    public ForumCardListAdapter(PostEntityResponse bean, Context context) {
        mBean = bean;
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The row count comes from the response's count field, not from the list's size, so count must
     * not exceed list.size() or getItem throws for the extra positions.
     */
    @Override
    public int getCount() {
        return mBean.count;
    }

    @Override
    public Object getItem(int position) {
        return mBean.list.get(position);
    }

    /**
     * The position doubles as the id; no stable ids are derived from the posts.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final PostEntity item = (PostEntity) getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.forum_card_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTvForumCardListItem.setText(item.postTitle);
        viewHolder.mTvTimeText.setText(item.timeText);
        viewHolder.mTvStarCount.setText(String.valueOf(item.praiseCount));
        viewHolder.mTvCommentCount.setText(String.valueOf(item.commentCount));
        // The listener is called without a null check, so setCardItemClickListener must be called
        // before any card can be tapped. A new click handler is set on each bind so a recycled row
        // opens its current post.
        viewHolder.mRlForumCardListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.goForumActivity(item);
            }
        });
        return convertView;
    }

    public void setCardItemClickListener(CardItemClickListener listener) {
        mListener = listener;
    }

    static class ViewHolder {
        @Bind(R.id.tv_forum_card_list_item)
        TextView mTvForumCardListItem;
        @Bind(R.id.tv_time_text)
        TextView mTvTimeText;
        @Bind(R.id.tv_star_count)
        TextView mTvStarCount;
        @Bind(R.id.tv_comment_count)
        TextView mTvCommentCount;
        @Bind(R.id.rl_forum_card_list_item)
        RelativeLayout mRlForumCardListItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface CardItemClickListener {
        void goForumActivity(PostEntity item);
    }
}
