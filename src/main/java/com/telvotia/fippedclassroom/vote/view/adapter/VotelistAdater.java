/*
 * Binds a list of Elect records to rows of a list widget, one row per Elect, each built from the
 * votelist_item layout. Callers pass a list to the constructor and later grow or replace its
 * contents through addItem and refreshItem, each of which tells the widget to redraw. For each row
 * it shows, the widget calls getView, which reuses a recycled row when it can. getView then fills
 * in the title, a status label derived from two Elect flags, the end date, a total candidate count
 * and up to six candidate avatar slots. Each row's child views are looked up once and cached in a
 * ViewHolder stored as the row's tag.
 */
package com.telvotia.fippedclassroom.vote.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.vote.model.Candidate;
import com.telvotia.fippedclassroom.vote.model.Elect;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VotelistAdater extends BaseAdapter {
    private static  String TAG = "VotelistAdater";
    private LayoutInflater mInflater;
    /**
     * Kept for resource lookups of the status label colors.
     */
    private Context mContext;
    /**
     * Raw list held by reference to the caller's list, so addItem and refreshItem change the
     * caller's list too. getView casts every element to Elect, so any other element fails with
     * ClassCastException when its row is drawn.
     */
    private List mData;

    /**
     * The list must not be null, because getCount calls size on it directly.
     */
    public VotelistAdater(Context context, List<Elect> mData) {
        this.mContext = context;
        this.mData = mData;
        this.mInflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends after the current items, so new rows appear at the end; notifying afterwards makes
     * the widget call getCount and getView again.
     */
    public void addItem(List data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place rather than swapping the reference, so the caller's list and
     * this one stay the same object. Passing the adapter's own list here would clear it before
     * copying, leaving it empty.
     */
    public void refreshItem(List data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position throws from List.get; there is no extra check here.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than a particular Elect,
        // and after refreshItem the same id can refer to a different one.
        return position;
    }

    /**
     * Called by the list widget for each row it shows; position indexes mData, and convertView is
     * a row this adapter returned earlier or null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are looked up once. attachToRoot is false because the list widget adds the row
        // itself.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.votelist_item, parent, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_endTime = (TextView) convertView.findViewById(R.id.tv_endTime);
            holder.tv_joinCount = (TextView) convertView.findViewById(R.id.tv_joinCount);
            holder.ll_avatar1 = (LinearLayout) convertView.findViewById(R.id.ll_avatar1);
            holder.ll_avatar2 = (LinearLayout) convertView.findViewById(R.id.ll_avatar2);
            holder.ll_avatar3 = (LinearLayout) convertView.findViewById(R.id.ll_avatar3);
            holder.ll_avatar4 = (LinearLayout) convertView.findViewById(R.id.ll_avatar4);
            holder.ll_avatar5 = (LinearLayout) convertView.findViewById(R.id.ll_avatar5);
            holder.ll_avatar6 = (LinearLayout) convertView.findViewById(R.id.ll_avatar6);
            holder.tv_avatar_name1 = (TextView) convertView.findViewById(R.id.tv_avatar_name1);
            holder.tv_avatar_name2 = (TextView) convertView.findViewById(R.id.tv_avatar_name2);
            holder.tv_avatar_name3 = (TextView) convertView.findViewById(R.id.tv_avatar_name3);
            holder.tv_avatar_name4 = (TextView) convertView.findViewById(R.id.tv_avatar_name4);
            holder.tv_avatar_name5 = (TextView) convertView.findViewById(R.id.tv_avatar_name5);
            holder.tv_avatar_name6 = (TextView) convertView.findViewById(R.id.tv_avatar_name6);
            holder.avatar1 = (ImageView) convertView.findViewById(R.id.avatar1);
            holder.avatar2 = (ImageView) convertView.findViewById(R.id.avatar2);
            holder.avatar3 = (ImageView) convertView.findViewById(R.id.avatar3);
            holder.avatar4 = (ImageView) convertView.findViewById(R.id.avatar4);
            holder.avatar5 = (ImageView) convertView.findViewById(R.id.avatar5);
            holder.avatar6 = (ImageView) convertView.findViewById(R.id.avatar6);
            // Storing the holder as the tag lets the else branch recover these lookups when this
            // row is recycled.
            convertView.setTag(holder);
        } else {
            // A recycled row still shows the previous item's data, so every field below is set
            // again on each call, including the visibility of all six avatar slots.
            holder = (ViewHolder) convertView.getTag();
        }

        Elect mElect = (Elect) mData.get(position);
        holder.tv_title.setText(mElect.getName());

        String endDate = mElect.getEndDate();

        boolean isPassed;

        // isPassed is simply the negation of isVoting.
        if (!mElect.isVoting()) {
            isPassed = true;
        } else {
            isPassed = false;
        }
        // The isOnTime check comes first, so an Elect that is not on time reads as not started
        // (未开始) whatever isVoting returns. Only an on-time Elect that is not voting reads as ended
        // (已结束, gray), and one that is both on time and voting reads as in progress (进行中). Each
        // branch sets the color too, because a recycled row may still carry the gray of an ended
        // item.
        if (!mElect.isOnTime()) {
            holder.tv_state.setText("未开始");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (isPassed) {
            holder.tv_state.setText("已结束");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.gray));
        } else {
            holder.tv_state.setText("进行中");
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.white));
        }


        // Up to six candidates fill the avatar slots in list order. Each branch sets all six
        // slots, so no avatar from a recycled row stays visible.
        java.util.List<Candidate> candidates = mElect.getCandidates();
        if(candidates != null){
            // With no candidates the slots are GONE and take no space. The one-to-five cases below
            // use INVISIBLE for unused slots, which still occupy layout space.
            if(candidates.size()==0){
                holder.tv_joinCount.setText("共0人");
                holder.ll_avatar1.setVisibility(View.GONE);
                holder.ll_avatar2.setVisibility(View.GONE);
                holder.ll_avatar3.setVisibility(View.GONE);
                holder.ll_avatar4.setVisibility(View.GONE);
                holder.ll_avatar5.setVisibility(View.GONE);
                holder.ll_avatar6.setVisibility(View.GONE);
            }else if(candidates.size()==1){
                holder.ll_avatar1.setVisibility(View.VISIBLE);
                // A candidate with a null user gets an empty image URL and an empty name instead
                // of a call on null. FLApplication.imageOptions supplies the display options
                // shared by every avatar.
                ImageLoader.getInstance().displayImage(candidates.get(0).getUser() == null? "":candidates.get(0).getUser().getImgUrl(), holder.avatar1, FLApplication.imageOptions);
                holder.tv_avatar_name1.setText(candidates.get(0).getUser()==null?"":candidates.get(0).getUser().getNickName());

                holder.ll_avatar2.setVisibility(View.INVISIBLE);
                holder.ll_avatar3.setVisibility(View.INVISIBLE);
                holder.ll_avatar4.setVisibility(View.INVISIBLE);
                holder.ll_avatar5.setVisibility(View.INVISIBLE);
                holder.ll_avatar6.setVisibility(View.INVISIBLE);
            }else if(candidates.size()==2){
                holder.ll_avatar1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(candidates.get(0).getUser() == null? "":candidates.get(0).getUser().getImgUrl(), holder.avatar1, FLApplication.imageOptions);
                holder.tv_avatar_name1.setText(candidates.get(0).getUser()==null?"":candidates.get(0).getUser().getNickName());

                holder.ll_avatar2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(candidates.get(1).getUser() == null? "":candidates.get(1).getUser().getImgUrl(), holder.avatar2, FLApplication.imageOptions);
                holder.tv_avatar_name2.setText(candidates.get(1).getUser()==null?"":candidates.get(1).getUser().getNickName());


                holder.ll_avatar3.setVisibility(View.INVISIBLE);
                holder.ll_avatar4.setVisibility(View.INVISIBLE);
                holder.ll_avatar5.setVisibility(View.INVISIBLE);
                holder.ll_avatar6.setVisibility(View.INVISIBLE);
            }else if(candidates.size()==3){
                holder.ll_avatar1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(candidates.get(0).getUser() == null? "":candidates.get(0).getUser().getImgUrl(), holder.avatar1, FLApplication.imageOptions);
                holder.tv_avatar_name1.setText(candidates.get(0).getUser()==null?"":candidates.get(0).getUser().getNickName());

                holder.ll_avatar2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(candidates.get(1).getUser() == null? "":candidates.get(1).getUser().getImgUrl(), holder.avatar2, FLApplication.imageOptions);
                holder.tv_avatar_name2.setText(candidates.get(1).getUser()==null?"":candidates.get(1).getUser().getNickName());

                holder.ll_avatar3.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(candidates.get(2).getUser() == null? "":candidates.get(2).getUser().getImgUrl(), holder.avatar3, FLApplication.imageOptions);
                holder.tv_avatar_name3.setText(candidates.get(2).getUser()==null?"":candidates.get(2).getUser().getNickName());

                holder.ll_avatar4.setVisibility(View.INVISIBLE);
                holder.ll_avatar5.setVisibility(View.INVISIBLE);
                holder.ll_avatar6.setVisibility(View.INVISIBLE);
            }else if(candidates.size()==4){
                holder.ll_avatar1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(candidates.get(0).getUser() == null? "":candidates.get(0).getUser().getImgUrl(), holder.avatar1, FLApplication.imageOptions);
                holder.tv_avatar_name1.setText(candidates.get(0).getUser()==null?"":candidates.get(0).getUser().getNickName());

                holder.ll_avatar2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(candidates.get(1).getUser() == null? "":candidates.get(1).getUser().getImgUrl(), holder.avatar2, FLApplication.imageOptions);
                holder.tv_avatar_name2.setText(candidates.get(1).getUser()==null?"":candidates.get(1).getUser().getNickName());

                holder.ll_avatar3.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(candidates.get(2).getUser() == null? "":candidates.get(2).getUser().getImgUrl(), holder.avatar3, FLApplication.imageOptions);
                holder.tv_avatar_name3.setText(candidates.get(2).getUser()==null?"":candidates.get(2).getUser().getNickName());

                holder.ll_avatar4.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(candidates.get(3).getUser() == null? "":candidates.get(3).getUser().getImgUrl(), holder.avatar4, FLApplication.imageOptions);
                holder.tv_avatar_name4.setText(candidates.get(3).getUser()==null?"":candidates.get(3).getUser().getNickName());

                holder.ll_avatar5.setVisibility(View.INVISIBLE);
                holder.ll_avatar6.setVisibility(View.INVISIBLE);
            }else if(candidates.size()==5){
                holder.ll_avatar1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(candidates.get(0).getUser() == null? "":candidates.get(0).getUser().getImgUrl(), holder.avatar1, FLApplication.imageOptions);
                holder.tv_avatar_name1.setText(candidates.get(0).getUser()==null?"":candidates.get(0).getUser().getNickName());

                holder.ll_avatar2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(candidates.get(1).getUser() == null? "":candidates.get(1).getUser().getImgUrl(), holder.avatar2, FLApplication.imageOptions);
                holder.tv_avatar_name2.setText(candidates.get(1).getUser()==null?"":candidates.get(1).getUser().getNickName());

                holder.ll_avatar3.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(candidates.get(2).getUser() == null? "":candidates.get(2).getUser().getImgUrl(), holder.avatar3, FLApplication.imageOptions);
                holder.tv_avatar_name3.setText(candidates.get(2).getUser()==null?"":candidates.get(2).getUser().getNickName());

                holder.ll_avatar4.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(candidates.get(3).getUser() == null? "":candidates.get(3).getUser().getImgUrl(), holder.avatar4, FLApplication.imageOptions);
                holder.tv_avatar_name4.setText(candidates.get(3).getUser()==null?"":candidates.get(3).getUser().getNickName());

                holder.ll_avatar5.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(candidates.get(4).getUser() == null? "":candidates.get(4).getUser().getImgUrl(), holder.avatar5, FLApplication.imageOptions);
                holder.tv_avatar_name5.setText(candidates.get(4).getUser()==null?"":candidates.get(4).getUser().getNickName());

                holder.ll_avatar6.setVisibility(View.INVISIBLE);
            }else if(candidates.size()>=6){
                holder.ll_avatar1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(candidates.get(0).getUser() == null? "":candidates.get(0).getUser().getImgUrl(), holder.avatar1, FLApplication.imageOptions);
                holder.tv_avatar_name1.setText(candidates.get(0).getUser()==null?"":candidates.get(0).getUser().getNickName());

                holder.ll_avatar2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(candidates.get(1).getUser() == null? "":candidates.get(1).getUser().getImgUrl(), holder.avatar2, FLApplication.imageOptions);
                holder.tv_avatar_name2.setText(candidates.get(1).getUser()==null?"":candidates.get(1).getUser().getNickName());

                holder.ll_avatar3.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(candidates.get(2).getUser() == null? "":candidates.get(2).getUser().getImgUrl(), holder.avatar3, FLApplication.imageOptions);
                holder.tv_avatar_name3.setText(candidates.get(2).getUser()==null?"":candidates.get(2).getUser().getNickName());

                holder.ll_avatar4.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(candidates.get(3).getUser() == null? "":candidates.get(3).getUser().getImgUrl(), holder.avatar4, FLApplication.imageOptions);
                holder.tv_avatar_name4.setText(candidates.get(3).getUser()==null?"":candidates.get(3).getUser().getNickName());

                holder.ll_avatar5.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(candidates.get(4).getUser() == null? "":candidates.get(4).getUser().getImgUrl(), holder.avatar5, FLApplication.imageOptions);
                holder.tv_avatar_name5.setText(candidates.get(4).getUser()==null?"":candidates.get(4).getUser().getNickName());

                holder.ll_avatar6.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(candidates.get(5).getUser() == null? "":candidates.get(5).getUser().getImgUrl(), holder.avatar6, FLApplication.imageOptions);
                holder.tv_avatar_name6.setText(candidates.get(5).getUser()==null?"":candidates.get(5).getUser().getNickName());
            }
            // Runs after every non-null branch, so for an empty list it repeats the 共0人 already
            // set.
            holder.tv_joinCount.setText("共"+candidates.size()+"人");
        }else{
            // A null candidate list is shown the same way as an empty one: a zero count and all
            // slots GONE.
            holder.tv_joinCount.setText("共0人");
            holder.ll_avatar1.setVisibility(View.GONE);
            holder.ll_avatar2.setVisibility(View.GONE);
            holder.ll_avatar3.setVisibility(View.GONE);
            holder.ll_avatar4.setVisibility(View.GONE);
            holder.ll_avatar5.setVisibility(View.GONE);
            holder.ll_avatar6.setVisibility(View.GONE);
        }


        // Concatenating with an empty string turns a null end date into the text null rather than
        // throwing.
        holder.tv_endTime.setText("" + endDate);
        // The same view is returned whether it was inflated or recycled, and its holder tag stays
        // attached for the next reuse.
        return convertView;
    }

    /**
     * Caches the child views of one row, so getView calls findViewById only when it inflates a new
     * row.
     */
    static class ViewHolder {
        TextView tv_title;//活动标题
        TextView tv_state;//活动状态
        TextView tv_endTime;//结束时间
        TextView tv_joinCount;//参与人数
        /**
         * Each container wraps an avatar image and a name. Index n pairs ll_avatarN, avatarN and
         * tv_avatar_nameN, and the candidate at list index n-1 fills them.
         */
        LinearLayout ll_avatar1, ll_avatar2, ll_avatar3, ll_avatar4, ll_avatar5, ll_avatar6;
        ImageView avatar1, avatar2, avatar3, avatar4, avatar5, avatar6;//参与人头像
        TextView tv_avatar_name1, tv_avatar_name2, tv_avatar_name3, tv_avatar_name4, tv_avatar_name5, tv_avatar_name6;//参与人名字

    }

}
