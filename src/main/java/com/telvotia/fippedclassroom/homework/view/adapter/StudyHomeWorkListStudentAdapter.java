/*
 * Shows the homework list as rows of title, author with time, a reply count and an unread badge.
 * The data list is raw and holds HomeWorkEntity items, which getView casts. addItem appends and
 * refreshItem replaces the content in place, and both notify the list view. Whether the reply
 * count shows depends on the current user's role, read from UserInfoDetail.
 */
package com.telvotia.fippedclassroom.homework.view.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.model.HomeWorkEntity;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserRole;

import java.util.List;

/**
 * 学生获得布置作业列表
 */
public class StudyHomeWorkListStudentAdapter extends BaseAdapter {
    private static String TAG = StudyHomeWorkListStudentAdapter.class.getSimpleName();

    private Context mContext;
    private LayoutInflater mInflater;
    private List mData;

    /**
     * The list is kept by reference. addItem and refreshItem write into it, so it must be a
     * mutable, non-null list for those calls.
     */
    public StudyHomeWorkListStudentAdapter(Context context, List list) {
        mContext = context;
        mData = list;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData != null ? mData.size() : 0;
    }

    public void addItem(List list) {
        mData.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Clears and then refills the same list object, so the adapter keeps pointing at it.
     */
    public void refreshItem(List list) {
        mData.clear();
        mData.addAll(list);
        this.notifyDataSetChanged();
    }
    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflating against the parent with attachToRoot false keeps the row's layout params
            // without adding the row to the parent.
            view = mInflater.inflate(R.layout.study_homework_student_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            holder.tvAuther_Time = (TextView) view.findViewById(R.id.tvAuther_Time);
            holder.tv_submitCount = (TextView) view.findViewById(R.id.tv_submitCount);
            holder.unread_icon = (TextView) view.findViewById(R.id.unread_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HomeWorkEntity mHomeWorkEntity = (HomeWorkEntity) mData.get(i);
        holder.tvTitle.setText(mHomeWorkEntity.title);
        holder.tvAuther_Time.setText(mHomeWorkEntity.userName + " " + mHomeWorkEntity.time);
        // Only users who are not students or parents see the count. INVISIBLE keeps the view's
        // space, so rows are laid out the same for every role.
        if(!UserRole.isStudentOrParent(UserInfoDetail.getOwnRole())) {
            holder.tv_submitCount.setText("已回复" + mHomeWorkEntity.submitCount + "次");
            holder.tv_submitCount.setVisibility(View.VISIBLE);
        }
        else{
            holder.tv_submitCount.setVisibility(View.INVISIBLE);
        }
        // A nonzero reminder is shown as a number, so 3 shows "3"; zero hides the badge but keeps
        // its space.
        if (mHomeWorkEntity.reminder != 0) {
            holder.unread_icon.setVisibility(View.VISIBLE);
            holder.unread_icon.setText(mHomeWorkEntity.reminder + "");
        } else {
            holder.unread_icon.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored instead of being passed on to the base class.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvAuther_Time;
        TextView tv_submitCount;
        TextView unread_icon;
    }

}
