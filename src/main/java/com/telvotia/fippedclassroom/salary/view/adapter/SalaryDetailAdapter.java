/*
 * Shows each Money entry as one salary_person_item row with its amount text and item name.
 * getXView inflates a row only when no recycled view is given and keeps the two TextViews in a
 * ViewHolder tag, so reused rows skip the lookups.
 */
package com.telvotia.fippedclassroom.salary.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.salary.model.Money;

public class SalaryDetailAdapter extends FLBaseAdapter<Money> {
    public SalaryDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(view == null){
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.salary_person_item, null);
            holder.tv_personSalary = ((TextView) view.findViewById(R.id.tv_personSalary));
            holder.tv_projectName = ((TextView) view.findViewById(R.id.tv_projectName));
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // Both texts are rewritten on every call, so a reused row never keeps the previous entry's
        // values.
        Money entity = getItem(position);
        holder.tv_personSalary.setText(entity.mStr);
        holder.tv_projectName.setText(entity.itemName);
        return view;
    }

    static class ViewHolder{
        TextView tv_personSalary;
        TextView tv_projectName;
    }
}
