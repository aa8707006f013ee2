/*
 * Lists the users who joined an activity, with one FriendEntity per row: name, role label, city,
 * school, main class and avatar. Each row shows either a tag or an add-friend button. The tag
 * appears when the user is already a friend or is the signed-in user; otherwise the button
 * appears. Tapping the button starts FriDetailApplyActivity with the entity as an extra. The list
 * passed to the constructor is read directly, and recycled rows keep their looked-up views in a
 * ViewHolder tag.
 */
package com.telvotia.fippedclassroom.fri.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.activity.FriDetailApplyActivity;
import com.telvotia.fippedclassroom.fri.model.FriendEntity;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 活动参与用户列表
 */
public class ActJoinUserAdapter extends BaseAdapter {

    private static String TAG = "RecomFriActivityAdapter";
    private Context mContext;
    /**
     * Kept by reference from the constructor; the caller must call notifyDataSetChanged after
     * changing it.
     */
    private List<FriendEntity> mData;
    private LayoutInflater mInflater;
    ImageLoader mImageLoader;
    DisplayImageOptions options;

    public ActJoinUserAdapter(Context context,
                              List<FriendEntity> mData) {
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
                    R.layout.activity_actuser_join_listitem, parent, false);
            holder = new ViewHolder();
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            holder.tv_UserName = (TextView) convertView.findViewById(R.id.tv_UserName);
            holder.tv_mainClassName = (TextView) convertView.findViewById(R.id.tv_mainClassName);
            holder.tv_UserType = (TextView) convertView.findViewById(R.id.tv_UserType);
            holder.tv_SchoolName = (TextView) convertView.findViewById(R.id.tv_SchoolName);
            holder.tv_CityName = (TextView) convertView.findViewById(R.id.tv_CityName);

            holder.add_fri = (ImageView) convertView.findViewById(R.id.add_fri);
            holder.fri_tag = (TextView) convertView.findViewById(R.id.fri_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FriendEntity mFriendEntity = this.mData.get(position);
        holder.tv_UserName.setText(mFriendEntity.getUserName());
        // The role label is written on every bind, including an empty string when no role matches,
        // so a recycled row never keeps the previous user's label.
        setRole(holder, mFriendEntity);
        holder.tv_CityName.setText(mFriendEntity.getCityName());

        // The school text comes from getSchoolName4WB, not a plain school-name getter.
        holder.tv_SchoolName.setText(mFriendEntity.getSchoolName4WB());
        // The literal string "null" is treated like an empty value. INVISIBLE rather than GONE
        // keeps the class-name space reserved, so the other views in the row do not move.
        if (TextUtils.isEmpty(mFriendEntity.getMainClassName()) || "null".equals(mFriendEntity.getMainClassName())) {
            holder.tv_mainClassName.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_mainClassName.setVisibility(View.VISIBLE);
            holder.tv_mainClassName.setText(mFriendEntity.getMainClassName());
        }
        //申请加好友
        holder.add_fri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG,mFriendEntity.toString());
                Intent mIntent = new Intent(mContext, FriDetailApplyActivity.class);
                // Intent.putExtra accepts an object only as Serializable or Parcelable, so
                // FriendEntity has to be one of these to be passed this way.
                mIntent.putExtra("FriendEntity", mFriendEntity);
                mContext.startActivity(mIntent);
            }
        });
        // 已是好友或本人时显示标签，否则显示加好友按钮
        if (mFriendEntity.isFriend()) {
            holder.fri_tag.setVisibility(View.VISIBLE);
            holder.add_fri.setVisibility(View.GONE);
        } else if ((!mFriendEntity.isFriend()) && (mFriendEntity.getId().equals(UserInfoDetail.getOwnUserId()))) {
            holder.fri_tag.setVisibility(View.VISIBLE);
            holder.add_fri.setVisibility(View.GONE);
        } else {
            holder.fri_tag.setVisibility(View.GONE);
            holder.add_fri.setVisibility(View.VISIBLE);
        }

        // The avatar uses the shared display options in FLApplication.imageOptions rather than
        // this adapter's options field.
        mImageLoader.displayImage(mFriendEntity.getImgUrl(), holder.ivAvatar, FLApplication.imageOptions);
        return convertView;
    }

    /**
     * Checks run in this order and the first match wins. A role passing both isTeacher and
     * isLeaderClass shows "老师". When nothing matches, tv_UserType is cleared.
     */
    private void setRole(ViewHolder holder, FriendEntity entity) {
        int role = entity.getRole();
        if (UserRole.isTeacher(role)) {
            holder.tv_UserType.setText("老师");
        } else if (UserRole.isStudent(role)) {
            holder.tv_UserType.setText("学生");
        }else if (UserRole.isLeaderClass(role)) {
            holder.tv_UserType.setText("班主任");
        }
        else if (UserRole.isParent(role)) {
            holder.tv_UserType.setText("家长");
        }
        else if (UserRole.isHeadmaster(role)) {
            holder.tv_UserType.setText("校长");
        }
        else {
            holder.tv_UserType.setText("");
        }
    }

    /**
     * Holds the child views found once for each inflated row. getView fills them again on every
     * bind.
     */
    static class ViewHolder {
        ImageView ivAvatar;
        TextView tv_UserName;
        TextView tv_mainClassName;
        TextView tv_UserType;
        TextView tv_SchoolName;
        TextView tv_CityName;

        ImageView add_fri;
        TextView fri_tag;
    }
    /**
     * Can be set and read through the accessors below; getView does not refer to it.
     */
    private OnRecomFriActivityListener mRecomFriActivityListener;

    public OnRecomFriActivityListener getmRecomFriActivityListener() {
        return mRecomFriActivityListener;
    }

    public void setmRecomFriActivityListener(OnRecomFriActivityListener mRecomFriActivityListener) {
        this.mRecomFriActivityListener = mRecomFriActivityListener;
    }

    /**
     * A callback with a single hook, onDetail, that takes the FriendEntity of a row.
     */
    public interface OnRecomFriActivityListener {
        void onDetail(FriendEntity mFriendEntity);
    }
}
