/*
 * Shows a flat grid of badges, each with an icon and a name, and reports taps to one
 * MyItemClickListener along with the tapped position. setData copies new items into the list given
 * to the constructor and redraws every cell.
 */
package com.telvotia.fippedclassroom.badge.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.badge.MyItemClickListener;
import com.telvotia.fippedclassroom.badge.model.MyBadgeInfoBean;
import com.telvotia.fippedclassroom.utils.GlideUtils;

import java.util.List;

public class BadgeListRvAdapter extends RecyclerView.Adapter<BadgeListRvAdapter.BadgeViewHolder> {


    private final List<MyBadgeInfoBean.MyBadgeInfo.BadgeGetInfo> mData;
    private final AbActivity mContext;
    private MyItemClickListener mOnItemClickListener;

    public BadgeListRvAdapter(List<MyBadgeInfoBean.MyBadgeInfo.BadgeGetInfo> data, AbActivity context) {
        mData = data;
        mContext = context;
    }

    public void setData(List<MyBadgeInfoBean.MyBadgeInfo.BadgeGetInfo> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BadgeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each holder keeps the listener set at the moment it is created. setOnItemClickListener
        // therefore has to be called before the grid creates its holders, because later calls do
        // not reach existing holders.
        return new BadgeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_badge_rv, viewGroup, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(BadgeViewHolder myBadgeViewHolder, int position) {
        MyBadgeInfoBean.MyBadgeInfo.BadgeGetInfo badgeInfo = mData.get(position);
        GlideUtils.displayImage(mContext,myBadgeViewHolder.ivBadge,badgeInfo.moduleLogo);
        myBadgeViewHolder.tvBadge.setText(badgeInfo.moduleName);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(final MyItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    class BadgeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivBadge;
        private TextView tvBadge;
        private MyItemClickListener mOnItemClickListener;

        public BadgeViewHolder(View view, MyItemClickListener listener) {
            super(view);
            ivBadge = (ImageView) view.findViewById(R.id.iv_badge_logo);
            tvBadge = (TextView) view.findViewById(R.id.tv_badge_name);
            // The whole item view takes the click, and the listener receives the holder's current
            // adapter position rather than the position it was first bound at.
            view.setOnClickListener(this);
            mOnItemClickListener = listener;

        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing.
            if(mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

    }
}
