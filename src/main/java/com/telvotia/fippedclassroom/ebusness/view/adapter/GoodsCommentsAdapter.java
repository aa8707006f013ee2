/*
 * Renders each product comment as a list row with the commenter's avatar, name, date, text and
 * star rating from the EGoodCommentDTO at that position. getXView inflates the row layout only
 * when no recycled view is passed in, caches the five child views in a ViewHolder stored as the
 * view's tag, then fills them. The avatar loads asynchronously through the shared ImageLoader with
 * the application-wide display options.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.EGoodCommentDTO;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.view.RatingBar;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Description: 物品评论adapter
 */

public class GoodsCommentsAdapter extends FLBaseAdapter<EGoodCommentDTO> {
    private static final String TAG = "GoodsCommentsAdapter";
    public GoodsCommentsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its children looked up once; reused rows get their holder back from the tag, which
        // avoids findViewById on every scroll.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.ebusicomadapter_listitem,null);
            holder.userAvatar = (ImageView)convertView.findViewById(R.id.userAvatar);
            holder.tvUserName = (TextView)convertView.findViewById(R.id.tv_userName);
            holder.tvDate = (TextView)convertView.findViewById(R.id.tv_date);
            holder.tvContent = (TextView)convertView.findViewById(R.id.tv_content);
            holder.raingbar = (RatingBar)convertView.findViewById(R.id.raingbar);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        EGoodCommentDTO item = getItem(position);
        ImageLoader.getInstance().displayImage(item.userAvatar, holder.userAvatar, FLApplication.imageOptions);
        // Concatenating with an empty string goes through String.valueOf, so a null content shows
        // as the text "null" rather than reaching setText as null.
        holder.tvContent.setText(""+item.content);
        holder.tvDate.setText(item.date);
        holder.tvUserName.setText(item.userName);
        holder.raingbar.setStar(item.score);

        return convertView;
    }

    /**
     * Keeps the looked-up child views of one row so they survive recycling.
     */
    static class ViewHolder {
        ImageView userAvatar;
        TextView tvUserName;
        TextView tvDate;
        TextView tvContent;
        RatingBar raingbar;
    }

}
