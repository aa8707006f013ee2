/*
 * Shows students as avatar-and-name rows that can be ticked or unticked. The tick state is kept in
 * each StudentInfo's isChecked flag rather than in the adapter. A row tap flips the flag and the
 * tick icon together, and getCheckedData later gathers the ticked students. refreshData replaces
 * the contents of the list given to the constructor, and getData hands back that same list.
 */
package com.telvotia.fippedclassroom.badge.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.badge.model.StudentListBean;
import com.telvotia.fippedclassroom.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseStudentRvAdapter extends RecyclerView.Adapter<ChooseStudentRvAdapter.StudentViewHolder> {

    private final ArrayList<StudentListBean.StudentInfo> mData;

    public ChooseStudentRvAdapter(ArrayList<StudentListBean.StudentInfo> data) {
        mData = data;
    }

    @Override
    public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_student, parent, false));
    }

    @Override
    public void onBindViewHolder(final StudentViewHolder holder, int position) {
        final StudentListBean.StudentInfo info = mData.get(position);
        GlideUtils.displayImageCircle(holder.mIvAvatar.getContext(), holder.mIvAvatar, info.imgUrl);
        holder.mTvName.setText(info.userName);
        // Visibility is set in both branches because holders are reused, and a reused row would
        // otherwise keep the tick of the student it showed before.
        if (info.isChecked)
            holder.mIvChecked.setVisibility(View.VISIBLE);
        else
            holder.mIvChecked.setVisibility(View.GONE);
        holder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag lives on the model, so the change survives scrolling and shows up in
                // both getCheckedData and getData.
                info.isChecked = !info.isChecked;
                if (info.isChecked)
                    holder.mIvChecked.setVisibility(View.VISIBLE);
                else
                    holder.mIvChecked.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public void refreshData(List<StudentListBean.StudentInfo> studentInfoList) {
        mData.clear();
        mData.addAll(studentInfoList);
        notifyDataSetChanged();
    }

    public StudentListBean.StudentInfo getItem(int position) {
        return mData.get(position);
    }

    /**
     * Returns the adapter's own list, so changes made to it change what the adapter shows.
     */
    public ArrayList<StudentListBean.StudentInfo> getData() {
        return mData;
    }

    /**
     * Returns a new list of the ticked students in display order, which is empty when none are
     * ticked.
     */
    public ArrayList<StudentListBean.StudentInfo> getCheckedData() {
        ArrayList<StudentListBean.StudentInfo> mList = new ArrayList<>();
        for (StudentListBean.StudentInfo da : mData) {
            if (da.isChecked) mList.add(da);
        }
        return mList;
    }

    class StudentViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvAvatar;
        TextView mTvName;
        ImageView mIvChecked;
        RelativeLayout mRlItem;

        public StudentViewHolder(View itemView) {
            super(itemView);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mIvChecked = (ImageView) itemView.findViewById(R.id.iv_checked);
            mRlItem = (RelativeLayout) itemView.findViewById(R.id.rl_choose_student_item);
        }
    }
}
