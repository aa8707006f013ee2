/*
 * Shows competition posts as rows with an image, a title, body text and a time range, recycling
 * rows through a ViewHolder stored as the view's tag. Ended competitions get a title prefix and a
 * gray background.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.pojo.PostEntity;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ForumCompettionAdapter extends FLBaseAdapter<PostEntity> {
    private static final String TAG = "ForumEntityAdapter";

    private Context mContext;

    public ForumCompettionAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.forumcompetion_listitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PostEntity item = getItem(position);
        ImageLoader.getInstance().displayImage(item.activityImage, holder.ivPostimage);
        // Reset to white on every bind because a recycled row may still carry the gray of an ended
        // item.
        holder.rl_competition_list_item.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        // Only items with inSet equal to -1 and cate equal to 1 count as ended and get the "[已结束]"
        // prefix; any other combination shows the plain activityMemo.
        if (item.inSet == -1 && item.cate == 1) {
            holder.tvTitle.setText("[已结束]" + item.activityMemo);
            holder.rl_competition_list_item.setBackgroundColor(mContext.getResources().getColor(R.color.gray_white));
        } else {
            holder.tvTitle.setText("" + item.activityMemo);
        }

        holder.tvContent.setText("" + item.plainText);
        // The placeholder appears only when both times are empty; if just one is, both are still
        // concatenated, so a null end time with start "3-1" shows "时间:3-1~null".
        if (TextUtils.isEmpty(item.activityEndTime) && TextUtils.isEmpty(item.activityStartTime)) {
            holder.tvTime.setText("时间:预热中~");
        } else {
            holder.tvTime.setText("时间:" + item.activityStartTime + "~" + item.activityEndTime);
        }


        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_postimage)
        ImageView ivPostimage;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.rl_competition_list_item)
        RelativeLayout rl_competition_list_item;

        ViewHolder(View view) {
            ButterKnife.bind(this,
                    view);
        }
    }
}
