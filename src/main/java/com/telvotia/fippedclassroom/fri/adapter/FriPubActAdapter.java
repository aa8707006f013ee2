/*
 * Shows the activities published by the user's friends, with one FriPubActEntity per row. A row
 * holds the title, the organizer and a role label, start and end dates, location, description,
 * counts of members, replies and photos, a circular organizer avatar and a cover image. The list
 * passed to the constructor is read directly, and getView recycles rows through a ViewHolder tag.
 * getRole turns the organizer's role code into a Chinese label that is joined onto the organizer
 * line.
 */
package com.telvotia.fippedclassroom.fri.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.model.FriPubActEntity;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.view.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 用户好友发布列表
 */
public class FriPubActAdapter extends BaseAdapter {

    private static String TAG = FriPubActAdapter.class.getSimpleName();
    DisplayImageOptions options;
    private Context mContext;
    /**
     * Kept by reference from the constructor; the caller must call notifyDataSetChanged after
     * changing it.
     */
    private List<FriPubActEntity> mData;
    private LayoutInflater mInflater;
    ImageLoader mImageLoader;

    public FriPubActAdapter(Context context,
                            List<FriPubActEntity> mData) {
        super();
        this.mContext = context;
        this.mData = mData;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mImageLoader = ImageLoader.getInstance();

    }

    @Override
    public int getCount() {
        return this.mData.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a freshly inflated row looks up its child views; a recycled row reuses the
        // ViewHolder stored in its tag.
        if (convertView == null) {
            convertView = this.mInflater.inflate(
                    R.layout.activity_fri_act_items, parent, false);
            holder = new ViewHolder();
            // The avatar view is found by R.id.iv_header_circle and stored in ivAvatar.
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_header_circle);
            holder.tv_playName = (TextView) convertView.findViewById(R.id.tv_playName);
            holder.tv_who = (TextView) convertView.findViewById(R.id.tv_who);
            holder.tv_memberCount = (TextView) convertView.findViewById(R.id.tv_memberCount);
            holder.tv_discuss = (TextView) convertView.findViewById(R.id.tv_discuss);
            holder.tv_imageCount = (TextView) convertView.findViewById(R.id.tv_imageCount);
            holder.cover_image = (ImageView) convertView.findViewById(R.id.cover_image);
            holder.act_eventstart = (TextView) convertView.findViewById(R.id.act_eventstart);
            holder.act_eventend = (TextView) convertView.findViewById(R.id.act_eventend);
            holder.act_loction = (TextView) convertView.findViewById(R.id.act_loction);
            holder.act_des = (TextView) convertView.findViewById(R.id.act_des);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FriPubActEntity mJoinActivityEntity = this.mData.get(position);
        holder.tv_playName.setText(mJoinActivityEntity.getName());
        final String name = mJoinActivityEntity.getOrganizerName();
        final int role = mJoinActivityEntity.getOrganizerRole();
        String roleContext = getRole(role);
        // The organizer line joins a fixed prefix, the name and the role label with spaces, so a
        // name N with a teacher role gives "发起： N 老师".
        holder.tv_who.setText("发起： " + name + " " + roleContext);
        holder.act_eventstart.setText("开始:" + mJoinActivityEntity.getEventStartDate());
        holder.act_eventend.setText("结束:" + mJoinActivityEntity.getEventEndDate());
        holder.act_loction.setText("地点:" + mJoinActivityEntity.getLocation());
        holder.act_des.setText("说明:" + mJoinActivityEntity.getDescription());
        // Each count is joined to a fixed suffix; a memberCount of 12 gives "12人参与", and replies
        // and photos are built the same way.
        holder.tv_memberCount.setText(mJoinActivityEntity.getMemberCount() + "人参与");
        holder.tv_discuss.setText(mJoinActivityEntity.getDiscuss() + "人回复");
        holder.tv_imageCount.setText(mJoinActivityEntity.getImage() + "张照片");
        // The avatar uses imageOptions below, so it is drawn as a circle. The cover image uses the
        // loader's default options and a server-relative path prefixed with
        // Constant.SERVER_ADDRESS.
        mImageLoader.displayImage(mJoinActivityEntity.getOrganizerImageUrl(), holder.ivAvatar,imageOptions);
        mImageLoader.displayImage(Constant.SERVER_ADDRESS+mJoinActivityEntity.getCoverImage(), holder.cover_image);
        return convertView;
    }
    /**
     * Built once for each adapter instance as a field initializer. It shows image_no for an empty
     * URI, image_error when loading fails and loading while the image is fetched. It scales the
     * image EXACTLY and caches it in memory, and resetViewBeforeLoading clears a recycled view
     * before the new image arrives.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.image_no)
            .showImageOnFail(R.drawable.image_error)
            .showImageOnLoading(R.drawable.loading)
            .imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(true).resetViewBeforeLoading(true)
            .displayer(new CircleBitmapDisplayer()).build();
    /**
     * Holds the child views found once for each inflated row; getView writes all eleven of them on
     * every bind.
     */
    static class ViewHolder {
        ImageView ivAvatar;
        TextView tv_playName;
        TextView tv_who;
        TextView tv_memberCount;
        TextView tv_discuss;
        TextView tv_imageCount;
        ImageView cover_image;
        TextView act_eventstart;
        TextView act_eventend;
        TextView act_loction;
        TextView act_des;
    }

    /**
     * Checks run in order and the first match wins. A code that passes both isHeadmaster and
     * isParent gives "校长", and one that passes isTeacher gives "老师" whatever else it passes. When
     * nothing matches, str stays null.
     */
    private String getRole(int role) {
        String str = null;
        if (UserRole.isTeacher(role)) {
            str = "老师";
        } else if (UserRole.isStudent(role)) {
            str = "学生";
        } else if (UserRole.isHeadmaster(role)) {
            str = "校长";
        } else if (UserRole.isParent(role)) {
            str = "家长";
        } else if (UserRole.isEducation(role)) {
            str = "教育局";
        } else if (UserRole.isLeaderClass(role)) {
            str = "班主任";
        } else if (UserRole.isLeaderOfGrade(role)) {
            str = "学年组长";
        } else if (UserRole.isLeaderOfSubject(role)) {
            str = "系领导";
        }
        return str;
    }

    private static final String FRIEND = "FRIEND";
    private static final String REPLY = "REPLY";
    private static final String ATTEND = "ATTEND";
    private static final String PROMOTE = "PROMOTE";


}
