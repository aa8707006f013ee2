/*
 * Lists incoming friend requests, with one ApplyFriendEntity per row: name, city, school, main
 * class, role label and avatar, plus a button to accept. A tap on that button passes the row's
 * entity to the OnAgreeFrendListener set with setListener, and the host decides what happens next.
 * The list passed to the constructor is read directly, and rows are recycled through a ViewHolder
 * stored in each row's tag.
 */
package com.telvotia.fippedclassroom.fri.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.model.ApplyFriendEntity;
import com.telvotia.fippedclassroom.model.UserRole;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 申请消息列表 <br>
 */
public class FriendApplyListAdapter extends BaseAdapter {

    private static String TAG = FriPubActAdapter.class.getSimpleName();
    /**
     * debug
     */
    protected static final boolean D = false;
    DisplayImageOptions options;
    private Context mContext;
    /**
     * Kept by reference from the constructor; the caller must call notifyDataSetChanged after
     * changing it.
     */
    private List<ApplyFriendEntity> mData;
    private LayoutInflater mInflater;
    ImageLoader mImageLoader;


    public FriendApplyListAdapter(Context context,
                                  List<ApplyFriendEntity> mData) {
        super();
        this.mContext = context;
        this.mData = mData;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mImageLoader = ImageLoader.getInstance();


    }

    /**
     * Read only when a row's button is tapped, so it may be set after construction, but it has to
     * be set before the first tap.
     */
    private OnAgreeFrendListener listener;

    public OnAgreeFrendListener getListener() {
        return listener;
    }

    public void setListener(OnAgreeFrendListener listener) {
        this.listener = listener;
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
                    R.layout.activity_frientity_applyall_listitem, parent, false);
            holder = new ViewHolder();
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            // The name view is looked up by R.id.tv_UserName and stored in tv_name.
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_UserName);
            holder.add_fri = (Button) convertView.findViewById(R.id.add_fri);
            holder.tv_add_ed = (TextView) convertView.findViewById(R.id.tv_add_ed);
            holder.tv_UserType = (TextView) convertView.findViewById(R.id.tv_UserType);
            holder.tv_CityName = (TextView) convertView.findViewById(R.id.tv_CityName);
            holder.tv_mainClassName = (TextView) convertView.findViewById(R.id.tv_mainClassName);
            holder.tv_SchoolName = (TextView) convertView.findViewById(R.id.tv_SchoolName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ApplyFriendEntity mApplyFriendEntity = this.mData.get(position);
        holder.tv_name.setText(mApplyFriendEntity.getUserName());

        holder.tv_CityName.setText(mApplyFriendEntity.getCityName());
        //加载班级名称
        if (TextUtils.isEmpty(mApplyFriendEntity.getMainClassName())) {
            holder.tv_mainClassName.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_mainClassName.setVisibility(View.VISIBLE);
            holder.tv_mainClassName.setText(mApplyFriendEntity.getMainClassName());
        }
        holder.tv_SchoolName.setText(mApplyFriendEntity.getSchoolName());
        // The avatar uses the shared display options in FLApplication.imageOptions.
        mImageLoader.displayImage(mApplyFriendEntity.getImage(), holder.ivAvatar, FLApplication.imageOptions);
        // Same check order as FriPubActAdapter.getRole, and the first match wins. With no match,
        // tv_UserType is cleared.
        int role = mApplyFriendEntity.getUserRole();
        // For example, a code that passes isParent but none of isTeacher, isStudent or
        // isHeadmaster shows "家长".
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
        //处理点击事件
        holder.add_fri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             listener.onAgree(mApplyFriendEntity);
            }
        });
        return convertView;
    }

    /**
     * Holds the child views found once for each inflated row; getView reads them on every bind.
     */
    static class ViewHolder {
        ImageView ivAvatar;
        TextView tv_name;
        Button add_fri;
        TextView tv_add_ed;
        TextView tv_UserType;
        TextView tv_CityName;
        TextView tv_mainClassName;
        TextView tv_SchoolName;
    }


    /**
     * The host implements this to accept a request. It receives the whole ApplyFriendEntity of the
     * tapped row, not just an id.
     */
    public interface OnAgreeFrendListener {
        void onAgree(ApplyFriendEntity applyFriendEntity);
    }

}
