/*
 * Binds ReComeActEntity items to recycled list rows that describe an activity. A row shows the
 * name, the organizer with a role label, start and end dates, location, description, member, reply
 * and photo counts, an organizer avatar and a cover image. getView follows the ViewHolder pattern
 * and inflates and caches child views only when no row is recycled. getRole turns the organizer's
 * numeric role into a label or null, and getView substitutes an empty string for null. The avatar
 * uses the imageOptions field declared at the end of the class, while the cover image uses the
 * ImageLoader defaults.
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
import com.telvotia.fippedclassroom.fri.model.ReComeActEntity;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.view.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class RecomeActAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The list is held by reference and read on every getCount and getView call, so changes to it
     * must be followed by notifyDataSetChanged.
     */
    private List<ReComeActEntity> mData;
    ImageLoader mImageLoader;
    private static String TAG = RecomeActAdapter.class.getSimpleName();

    public RecomeActAdapter(Context context, List<ReComeActEntity> data) {
        mContext = context;
        mData = data;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageLoader = ImageLoader.getInstance();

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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // No recycled row is available here, so the layout is inflated once and its child views
        // are cached in a ViewHolder stored as the row's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_fri_act_items, parent,
                    false);
            holder = new ViewHolder();
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_header_circle);

            holder.tv_playName = (TextView) convertView
                    .findViewById(R.id.tv_playName);
            holder.tv_who = (TextView) convertView
                    .findViewById(R.id.tv_who);
            holder.tv_memberCount = (TextView) convertView
                    .findViewById(R.id.tv_memberCount);
            holder.tv_discuss = (TextView) convertView
                    .findViewById(R.id.tv_discuss);
            holder.tv_imageCount = (TextView) convertView
                    .findViewById(R.id.tv_imageCount);
            holder.cover_image = (ImageView) convertView.findViewById(R.id.cover_image);
            holder.act_eventstart = (TextView) convertView.findViewById(R.id.act_eventstart);
            holder.act_eventend = (TextView) convertView.findViewById(R.id.act_eventend);
            holder.act_loction = (TextView) convertView.findViewById(R.id.act_loction);
            holder.act_des = (TextView) convertView.findViewById(R.id.act_des);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every text view is set on each bind, so no value from a previous entity survives on a
        // recycled row.
        final ReComeActEntity mJoinActivityEntity = mData.get(position);
        holder.tv_playName.setText(mJoinActivityEntity.getName());
        String organizerName = mJoinActivityEntity.getOrganizerName();
        int organizerRole = mJoinActivityEntity.getOrganizerRole();
        String role = getRole(organizerRole);
        // Example: an organizer name N with an unmatched role shows the prefix, then N and a
        // trailing space, because the role slot becomes "" instead of the text "null".
        holder.tv_who.setText("发起： "+organizerName + " "+ (role!=null?role:""));
        holder.act_eventstart.setText("开始:"+mJoinActivityEntity.getEventStartDate());
        holder.act_eventend.setText("结束:"+mJoinActivityEntity.getEventEndDate());
        holder.act_loction.setText("地点:"+mJoinActivityEntity.getLocation());
        holder.act_des.setText("说明:"+mJoinActivityEntity.getDescription());
        // The counts are concatenated with a fixed suffix, so a memberCount of 5 shows as "5"
        // followed by that suffix.
        holder.tv_memberCount.setText(mJoinActivityEntity.getMemberCount()+"人参与");
        holder.tv_discuss.setText(mJoinActivityEntity.getDiscuss()+"人回复");
        holder.tv_imageCount.setText(mJoinActivityEntity.getImage()+"张照片");

        // imageOptions shows placeholders for an empty URI, for a failure and while loading. It
        // also resets the view before each load, so a recycled row shows no old avatar, caches in
        // memory and draws through CircleBitmapDisplayer. The field is declared last, but its
        // initializer runs before the constructor body, so it is set before any getView call.
        mImageLoader.displayImage(mJoinActivityEntity.getOrganizerImageUrl(), holder.ivAvatar, imageOptions);
        // The cover path is prefixed with Constant.SERVER_ADDRESS, so getCoverImage must return a
        // path relative to that address. No options are passed, so the loader's configured
        // defaults apply.
        mImageLoader.displayImage(Constant.SERVER_ADDRESS + mJoinActivityEntity.getCoverImage(), holder.cover_image);

        return convertView;
    }

    /**
     * This is the same ordered predicate chain used for role labels, and the first match wins.
     * Null means no predicate matched, and callers must handle it.
     */
    private String getRole(final int role) {
        if(UserRole.isTeacher(role)){
            return "老师";
        }else if(UserRole.isStudent(role)){
            return "学生";
        }else if(UserRole.isHeadmaster(role)){
            return "校长";
        }else if(UserRole.isParent(role)){
            return "家长";
        }else if(UserRole.isEducation(role)){
            return "教育局";
        }else if(UserRole.isLeaderClass(role)){
            return "班主任";
        }else if(UserRole.isLeaderOfGrade(role)){
            return "学年组长";
        }else if(UserRole.isLeaderOfSubject(role)){
            return "系领导";
        }
        return null;
    }

    /**
     * Holds a row's child views, found once per inflated row and reused through the row's tag.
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

    private static final String REPLY = "REPLY";
    private static final String PROMOTE = "PROMOTE";
    private static final String FRIEND = "FRIEND";
    private static final String ATTEND = "ATTEND";
    // UIL
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.image_no)
            .showImageOnFail(R.drawable.image_error)
            .showImageOnLoading(R.drawable.loading)
            .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
            .resetViewBeforeLoading(true).displayer(new CircleBitmapDisplayer())
            .build();

}
