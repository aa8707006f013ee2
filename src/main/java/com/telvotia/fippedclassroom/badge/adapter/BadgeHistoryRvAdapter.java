/*
 * Lists past days of badges, one row per day that has at least one badge, and gives each row a
 * title and its own three-column grid of badge icons. getItemCount walks the day list and records
 * in mHasDataPosition which days are non-empty. onBindViewHolder maps a row position through that
 * list to the day it shows. Each row hands the day's badges to its holder, which sizes its inner
 * grid to fit them all and attaches a fresh adapter. Tapping a badge icon opens its detail screen.
 */
package com.telvotia.fippedclassroom.badge.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.badge.activity.BadgeDetailActivity;
import com.telvotia.fippedclassroom.badge.model.BadgeWeeklyInfo;
import com.telvotia.fippedclassroom.badge.model.MyBadgeInfoBean;
import com.telvotia.fippedclassroom.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class BadgeHistoryRvAdapter extends RecyclerView.Adapter<BadgeHistoryRvAdapter.BadgeHistoryViewHolder> {

    private final AbActivity mContext;
    private final List<BadgeWeeklyInfo.BadgePerDay> mData;
    /**
     * Maps row position to index in mData and is rebuilt on each getItemCount call. For days with
     * 2, 0 and 4 badges it holds 0 and 2, which gives two rows.
     */
    private List<Integer> mHasDataPosition = new ArrayList<>();

    public BadgeHistoryRvAdapter(List<BadgeWeeklyInfo.BadgePerDay> data, AbActivity context) {
        mData = data;
        mContext = context;
    }


    @Override
    public BadgeHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BadgeHistoryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_badge_history, parent, false));
    }

    @Override
    public void onBindViewHolder(BadgeHistoryViewHolder holder, int position) {
        // Relies on mHasDataPosition matching the current data, and getItemCount is what rebuilds
        // it.
        BadgeWeeklyInfo.BadgePerDay userDayBadgeInfo = mData.get(mHasDataPosition.get(position));
        holder.mTvItemTitle.setText(userDayBadgeInfo.appTime);
        holder.refreshData(userDayBadgeInfo.typeAndModuleInfos);

    }

    @Override
    public int getItemCount() {
        int size = 0;
        mHasDataPosition.clear();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).typeAndModuleInfos.size() > 0) {
                size++;
                mHasDataPosition.add(i);
            }
        }
        return size;
    }

    public void setData(List<BadgeWeeklyInfo.BadgePerDay> data) {
        // Replaces the contents of the list passed to the constructor, keeping the same list
        // object, then redraws every row.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    class BadgeHistoryViewHolder extends BadgeBaseHolder<List<MyBadgeInfoBean.MyBadgeInfo.BadgeGetInfo>> {

        private RecyclerView mRvBadgeGrid;
        private TextView mTvItemTitle;
        /**
         * 屏幕宽度
         */
        private int screenWidth;
        private List<MyBadgeInfoBean.MyBadgeInfo.BadgeGetInfo> data;
        /**
         * 每行显示个数
         */
        private int ONE_LINE_SHOW_NUMBER = 3;

        public BadgeHistoryViewHolder(View itemView) {
            super(itemView);
            mRvBadgeGrid = (RecyclerView) itemView.findViewById(R.id.rv_badge_grid);
            mTvItemTitle = (TextView) itemView.findViewById(R.id.tv_rv_decoration_title);
            basicParamInit();
        }

        private void basicParamInit() {
            DisplayMetrics metric = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
            // Used below as the height of one grid row, taken as screen width divided by the
            // number of columns.
            screenWidth = metric.widthPixels;
        }

        private int dip2px(float dpValue) {
            // Converts dp to pixels using the display density and rounds half up. At density 3,
            // dip2px(10) gives 30.
            float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mContext.getResources().getDisplayMetrics());
            return (int) (scale + 0.5f);
        }

        public void refreshData(List<MyBadgeInfoBean.MyBadgeInfo.BadgeGetInfo> badgeList) {
            data = badgeList;
            mRvBadgeGrid.setLayoutManager(new GridLayoutManager(mContext,
                    ONE_LINE_SHOW_NUMBER));
            ViewGroup.LayoutParams lp = mRvBadgeGrid.getLayoutParams();
            int hang;
            // The row count is the badge count divided by three, rounded up. For example, 7 badges
            // give 7 / 3 + 1 = 3 rows, and 6 badges give 2.
            if (data.size() % ONE_LINE_SHOW_NUMBER  == 0) {
                hang = data.size() / ONE_LINE_SHOW_NUMBER ;
            } else {
                hang = data.size() / ONE_LINE_SHOW_NUMBER  + 1;
            }
            // The height is one screen-width third per row, plus 10dp between rows, plus 10dp
            // more. With a 1080-pixel screen at density 3 and 3 rows, that is 360 * 3 + 2 * 30 +
            // 30 = 1170 pixels. Only non-empty days are bound, so there is at least one row.
            lp.height = screenWidth / ONE_LINE_SHOW_NUMBER  * hang + (hang - 1) * dip2px(10) + dip2px(10);
            mRvBadgeGrid.setLayoutParams(lp);
            // Creates a new grid adapter on every bind. It reads the holder's data field, so it
            // shows the list last passed here.
            mRvBadgeGrid.setAdapter(new GridAdapter());
        }

        private class MyHolder extends RecyclerView.ViewHolder {
            private TextView tvBadge;
            private ImageView  ivBadge;

            public MyHolder(View view) {
                super(view);
                ivBadge = (ImageView) view.findViewById(R.id.iv_badge_logo);
                tvBadge = (TextView) view.findViewById(R.id.tv_badge_name);
            }
        }

        private class GridAdapter extends RecyclerView.Adapter<MyHolder> {

            @Override
            public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_badge_rv, viewGroup, false));
            }

            @Override
            public void onBindViewHolder(MyHolder holder, int position) {
                final MyBadgeInfoBean.MyBadgeInfo.BadgeGetInfo item = data.get(position);
                GlideUtils.displayImageCircle(mContext, holder.ivBadge, item.moduleLogo);
                holder.tvBadge.setText(item.moduleName);
                // Only the icon takes the click, not the whole cell. A badge with no relationId
                // shows a toast instead of opening the detail screen.
                holder.ivBadge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(item.relationId)) {
                            mContext.showToast("因为数据过老,无法查看该徽章数据");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BadgeGetInfo", item);
                            mContext.startActivity(new Intent(mContext, BadgeDetailActivity.class).putExtras(bundle));
                        }
                    }
                });

            }

            @Override
            public int getItemCount() {
                return data.size();
            }

        }

    }
}
