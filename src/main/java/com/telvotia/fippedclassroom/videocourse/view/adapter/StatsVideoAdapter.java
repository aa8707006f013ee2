/*
 * Lists per-student viewing statistics: each row shows the user name, a status label chosen from
 * viewState, a view count and a formatted view time. The adapter keeps the caller's list itself,
 * so addItem and refreshItem change that same list and then redraw. getView reuses row views
 * through a ViewHolder held in the row's tag.
 */
package com.telvotia.fippedclassroom.videocourse.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.calendar.calendarActivity.DateFormatUtil;
import com.telvotia.fippedclassroom.videocourse.model.StatsEntity;

import java.util.List;

public class StatsVideoAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * This is the same list object passed to the constructor. refreshItem clears it in place, so
     * the caller's list is emptied and refilled too.
     */
    private List mData;
    private final static String TAG="StatsVideoAdapter";
    public StatsVideoAdapter(Context context, List<StatsEntity> list) {
        mContext = context;
        mData = list;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItem(List mData){
        this.mData.addAll(mData);
        this.notifyDataSetChanged();
    }

    public void refreshItem(List mData){
        this.mData.clear();
        this.mData.addAll(mData);
        this.notifyDataSetChanged();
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
        // Ids are positions, not stable per entity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.video_stats_item,
                    parent, false);
            // Views are looked up once per inflated row and cached in the holder, so recycled rows
            // skip findViewById.
            holder = new ViewHolder();
            holder.tv_username = (TextView) convertView
                    .findViewById(R.id.tv_username);
            holder.ivAvatar = (ImageView) convertView
                    .findViewById(R.id.ivAvatar);
            holder.tv_classname=(TextView) convertView
                    .findViewById(R.id.tv_classname);
            holder.tv_viewCount=(TextView) convertView
                    .findViewById(R.id.tv_viewCount);
            holder.tv_viewstatus=(TextView) convertView
                    .findViewById(R.id.tv_viewstatus);
            holder.tv_watchtime=(TextView) convertView
                    .findViewById(R.id.tv_watchtime);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // mData is a raw list, so each element is cast here, and any element that is not a
        // StatsEntity throws ClassCastException.
        final StatsEntity mStatsEntity=(StatsEntity) mData.get(position);
        holder.tv_username.setText(mStatsEntity.userInfo.value);
        //---------------对已学课程的状态处理

        switch (mStatsEntity.viewState){
            case 0: holder.tv_viewstatus.setText("已点击");
                break;
            case 1: holder.tv_viewstatus.setText("看完");
                break;
            case 2: holder.tv_viewstatus.setText("未看");
                break;
            default:holder.tv_viewstatus.setText("未看");

        }

        //--------------对观看次数处理
        holder.tv_viewCount.setText("观看"+mStatsEntity.viewCount+"次");
        //---------------对观看时间处理
        if (0==mStatsEntity.viewTime){
            holder.tv_watchtime.setText("");
        }else {
            String time = DateFormatUtil.convertlongStr(mStatsEntity.viewTime);
            holder.tv_watchtime.setText(""+time);
        }
        return convertView;
    }



    static class ViewHolder {
        TextView tv_username;
        TextView tv_classname;
        ImageView ivAvatar;
        TextView tv_viewstatus;
        TextView tv_viewCount;
        TextView tv_watchtime;
    }
}
