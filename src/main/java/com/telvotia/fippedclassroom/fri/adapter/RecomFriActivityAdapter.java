/*
 * Binds a list of FriendEntity objects to recycled list rows. Each row shows an avatar, name, role
 * label, school, main class, city and an add button. getView keeps a ViewHolder in the row's tag,
 * so findViewById runs only when a row is first inflated, and every later bind overwrites each
 * field. The add button starts FriDetailApplyActivity carrying the entity bound to that row.
 * Avatars load through the shared ImageLoader singleton with FLApplication.imageOptions.
 */
package com.telvotia.fippedclassroom.fri.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.telvotia.fippedclassroom.model.UserRole;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecomFriActivityAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The list is held by reference, not copied. getCount and getView read it directly, so the
     * caller must call notifyDataSetChanged after changing it.
     */
    private List<FriendEntity> mData;
    ImageLoader mImageLoader;
    DisplayImageOptions options;
    private static String TAG = RecomFriActivityAdapter.class.getSimpleName();
    private OnRecomFriActivityListener mRecomFriActivityListener;

    public RecomFriActivityAdapter(Context context, List<FriendEntity> data) {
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

    public interface OnRecomFriActivityListener {
        void onDetail(FriendEntity entity);
    }

    public OnRecomFriActivityListener getmRecomFriActivityListener() {
        return mRecomFriActivityListener;
    }

    public void setmRecomFriActivityListener(OnRecomFriActivityListener mRecomFriActivityListener) {
        this.mRecomFriActivityListener = mRecomFriActivityListener;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so they are not stable when mData changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available. A new row is inflated with
        // attachToRoot false, since the ListView attaches it, and its child views are cached in a
        // ViewHolder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_frientity_listitem, parent,
                    false);
            holder = new ViewHolder();
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            holder.tv_UserName = (TextView) convertView.findViewById(R.id.tv_UserName);
            holder.tv_mainClassName = (TextView) convertView.findViewById(R.id.tv_mainClassName);
            holder.tv_UserType = (TextView) convertView.findViewById(R.id.tv_UserType);
            holder.tv_SchoolName = (TextView) convertView.findViewById(R.id.tv_SchoolName);
            holder.tv_CityName = (TextView) convertView.findViewById(R.id.tv_CityName);
            holder.add_fri = (ImageView) convertView.findViewById(R.id.add_fri);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The entity is final so the click listener below captures the one bound at this moment.
        // The listener is replaced on every bind, so a recycled row never opens an entity from an
        // earlier bind.
        final FriendEntity mFriendEntity = mData.get(position);
        holder.tv_UserName.setText(mFriendEntity.getUserName());

        setRole(holder, mFriendEntity);
        holder.tv_SchoolName.setText(mFriendEntity.getSchoolName());

        holder.tv_mainClassName.setText(mFriendEntity.getMainClassName());
        holder.tv_CityName.setText(mFriendEntity.getCityName());

        holder.add_fri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, mFriendEntity.toString());
                // Opens the apply screen with the entity under the key "FriendEntity". putExtra
                // accepts it only because FriendEntity is Parcelable or Serializable, and the
                // receiving activity must read the same key.
                Intent intent = new Intent(mContext, FriDetailApplyActivity.class);
                intent.putExtra("FriendEntity", mFriendEntity);
                mContext.startActivity(intent);
            }
        });

        // This runs on every bind, so a recycled row's ImageView is pointed at this entity's URL
        // rather than keeping the previous one.
        mImageLoader.displayImage(mFriendEntity.getImgUrl(), holder.ivAvatar, FLApplication.imageOptions);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivAvatar, add_fri;
        TextView tv_UserName;
        TextView tv_mainClassName;
        TextView tv_UserType;
        TextView tv_SchoolName;
        TextView tv_CityName;
    }

    /**
     * The label comes from the first UserRole predicate that matches, in this fixed order, so a
     * role that satisfies more than one predicate gets the earlier label. An unmatched role sets
     * empty text rather than leaving the view alone, which clears a label left by a previous bind
     * of a recycled row.
     */
    private void setRole(ViewHolder holder, FriendEntity mFriendEntity) {
        int role = mFriendEntity.getRole();
        if (UserRole.isTeacher(role)) {
            holder.tv_UserType.setText("老师");
        } else if (UserRole.isStudent(role)) {
            holder.tv_UserType.setText("学生");
        } else if (UserRole.isHeadmaster(role)) {
            holder.tv_UserType.setText("校长");
        } else if (UserRole.isParent(role)) {
            holder.tv_UserType.setText("家长");
        } else if (UserRole.isEducation(role)) {
            holder.tv_UserType.setText("教育局");
        } else if (UserRole.isLeaderClass(role)) {
            holder.tv_UserType.setText("班主任");
        } else if (UserRole.isLeaderOfGrade(role)) {
            holder.tv_UserType.setText("学年组长");
        } else if (UserRole.isLeaderOfSubject(role)) {
            holder.tv_UserType.setText("系领导");
        } else {
            holder.tv_UserType.setText("");
        }
    }

}
