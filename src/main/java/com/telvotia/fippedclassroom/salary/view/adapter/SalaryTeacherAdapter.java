/*
 * Adapter for the teacher's salary-slip list. getXView inflates salary_teacher_item once per row
 * view and caches its three TextViews in a ViewHolder stored as the view's tag. It then fills
 * those views from the SalaryTeacherEntity at that position.
 */
package com.telvotia.fippedclassroom.salary.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.salary.model.SalaryTeacherEntity;

/**
 * 老师的工资条列表: 每行显示发放名称、工资月份和实发合计
 */
public class SalaryTeacherAdapter extends FLBaseAdapter<SalaryTeacherEntity> {
    public SalaryTeacherAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(view == null){
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.salary_teacher_item, null);
            holder.tv_timesName = ((TextView) view.findViewById(R.id.tv_timesName));
            holder.tv_salaryDate = ((TextView) view.findViewById(R.id.tv_salaryDate));
            holder.tv_personSalary = ((TextView) view.findViewById(R.id.tv_personSalary));
            view.setTag(holder);
        }else{
            // A recycled view already carries its ViewHolder as its tag, so the findViewById
            // lookups are skipped.
            holder = (ViewHolder) view.getTag();
        }
        SalaryTeacherEntity entity = getItem(position);
        holder.tv_timesName.setText(entity.timesName);
        holder.tv_salaryDate.setText(entity.salaryDate);
        // A null total shows as empty text rather than "null". Otherwise the String.valueOf form
        // of the value is shown.
        holder.tv_personSalary.setText(entity.as == null ? "" : String.valueOf(entity.as));
        return view;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder{
        TextView tv_timesName;
        TextView tv_salaryDate;
        TextView tv_personSalary;
    }
}
