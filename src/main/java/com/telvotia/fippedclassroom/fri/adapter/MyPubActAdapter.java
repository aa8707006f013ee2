/*
 * Backs a list of activities the user published, turning each MyPubActEntity into a row of the
 * same activity_fri_act_items layout. getView is the whole data path. It recycles rows through a
 * ViewHolder stored as the view tag, copies the name, organizer line, dates, location, description
 * and three counts into text views, and queues an avatar load and a cover load on the shared
 * ImageLoader. The organizer line depends on getRole, which maps the numeric role to a Chinese
 * title. Row count, items and ids come directly from the list given to the constructor, which is
 * kept by reference rather than copied.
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
import com.telvotia.fippedclassroom.fri.model.MyPubActEntity;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.view.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 我发布的活动适配器
 *
 */
public class MyPubActAdapter extends BaseAdapter {
    private static final String ATTEND = "ATTEND";
    private static final String PROMOTE = "PROMOTE";
    private static final String REPLY = "REPLY";
    private static final String FRIEND = "FRIEND";
    private LayoutInflater mInflater;
    private Context mContext;
    private List<MyPubActEntity> mData;
    private static String TAG = MyPubActAdapter.class.getSimpleName();
    ImageLoader mImageLoader;
    DisplayImageOptions options;
    /**
     * These options apply only to the avatar call in getView. Loading, empty and error drawables
     * stand in while the image is pending or missing. resetViewBeforeLoading blanks a reused
     * ImageView first so an old avatar is not shown under a new name, and CircleBitmapDisplayer
     * crops the image round.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.image_no)
            .showImageOnFail(R.drawable.image_error)
            .showImageOnLoading(R.drawable.loading)
            .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
            .resetViewBeforeLoading(true)
            .displayer(new CircleBitmapDisplayer()).build();


    /**
     * The context is needed at construction to fetch the inflater; passing null fails here.
     */
    public MyPubActAdapter(Context context, List<MyPubActEntity> data) {
        this.mContext = context;
        mData = data;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The singleton loader is shared, so its caches and configuration are common to every
        // caller of getInstance.
        mImageLoader = ImageLoader.getInstance();
    }

    /**
     * Reads the list size on each call, so it reflects the list as it is when the widget asks; a
     * null list fails here.
     */
    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * Ids are positions, so they identify slots rather than specific entities.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates with parent but without attaching, so the parent's layout params apply while the
     * list keeps control of adding the row. A recycled view skips inflation and reuses its tagged
     * holder.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_fri_act_items,
                    parent, false);
            holder = new ViewHolder();
            holder.ivAvatar = (ImageView) convertView
                    .findViewById(R.id.iv_header_circle);
            holder.tv_playName = (TextView) convertView
                    .findViewById(R.id.tv_playName);
            holder.tv_who = (TextView) convertView.findViewById(R.id.tv_who);
            holder.tv_memberCount = (TextView) convertView
                    .findViewById(R.id.tv_memberCount);
            holder.tv_discuss = (TextView) convertView
                    .findViewById(R.id.tv_discuss);
            holder.tv_imageCount = (TextView) convertView
                    .findViewById(R.id.tv_imageCount);

            holder.cover_image = (ImageView) convertView
                    .findViewById(R.id.cover_image);
            holder.act_eventstart = (TextView) convertView
                    .findViewById(R.id.act_eventstart);
            holder.act_eventend = (TextView) convertView
                    .findViewById(R.id.act_eventend);
            holder.act_loction = (TextView) convertView
                    .findViewById(R.id.act_loction);
            holder.act_des = (TextView) convertView.findViewById(R.id.act_des);
            // The tag is the only link from a recycled view back to its holder; the else branch
            // relies on it being set here.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every holder field is set below on each call, so a recycled row shows no data from the
        // entity it held before.
        MyPubActEntity myentity = mData.get(position);

        holder.tv_playName.setText(myentity.getName());
        String organizerName = myentity.getOrganizerName();
        int organizerRole = myentity.getOrganizerRole();
        String role = getRole(organizerRole);
        // For example, organizer X with a student role shows "发起： X 学生".
        holder.tv_who.setText("发起： "+organizerName+" " + role);


        // Dates, location and description get fixed labels ("开始:", "结束:", "地点:", "说明:") and are
        // concatenated as returned by the entity.
        holder.act_eventstart.setText("开始:" + myentity.getEventStartDate());
        holder.act_eventend.setText("结束:" + myentity.getEventEndDate());
        holder.act_loction.setText("地点:" + myentity.getLocation());
        holder.act_des.setText("说明:" + myentity.getDescription());

        // For example, 5 replies shows "5人回复" and 3 images shows "3张照片".
        holder.tv_memberCount.setText(myentity.getMemberCount() + "人参与");
        holder.tv_discuss.setText(myentity.getDiscuss() + "人回复");
        holder.tv_imageCount.setText(myentity.getImage() + "张照片");

        mImageLoader.displayImage(myentity.getOrganizerImageUrl(),
                holder.ivAvatar, imageOptions);
        // The cover path is joined to Constant.SERVER_ADDRESS and loaded with the loader's default
        // options, without the circle displayer.
        mImageLoader.displayImage(
                Constant.SERVER_ADDRESS + myentity.getCoverImage(),
                holder.cover_image);

        return convertView;
    }

    /**
     * Holds one row's child views so each lookup happens once per inflated view.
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
     * The label comes from a chain of UserRole checks tried in order from teacher to subject
     * leader. The first true check decides the label, and null results if all eight fail.
     */
    private String getRole(int role) {
        return UserRole.isTeacher(role) ? "老师" :
                UserRole.isStudent(role) ? "学生" :
                        UserRole.isHeadmaster(role) ?"校长":
                                UserRole.isParent(role) ? "家长":
                                        UserRole.isEducation(role) ? "教育局":
                                                UserRole.isLeaderClass(role) ? "班主任":
                                                        UserRole.isLeaderOfGrade(role) ? "学年组长":
                                                                UserRole.isLeaderOfSubject(role) ? "系领导" : null;
    }


}
