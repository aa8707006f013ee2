/*
 * Adapter for a grid of Money entries. Each cell, inflated from salary_gv_item, shows an item name
 * and an amount.
 */
package com.telvotia.fippedclassroom.salary.view.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.salary.model.Money;

//每列GridView的适配器
public class SalaryTableGridAdapter extends FLBaseAdapter<Money>
{

    public SalaryTableGridAdapter(Context context) {
        super(context);
    }
    static class GridViewHolder
    {
        TextView tv_projectName;
        TextView tv_salary;
    }


    @Override
    public View getXView(int position, View convertView, ViewGroup parent)
    {
        GridViewHolder holder;
        // Cells are recycled. Both TextViews are cached in a GridViewHolder tag when the cell is
        // inflated and read back from the tag when it is reused.
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = mInflater.inflate(R.layout.salary_gv_item, null);
            holder.tv_projectName = (TextView) convertView.findViewById( R.id.tv_projectName );
            holder.tv_salary = (TextView) convertView.findViewById( R.id.tv_salary );
            convertView.setTag(holder);
        }
        else
        {
            holder= (GridViewHolder) convertView.getTag();
        }
        Money entity = getItem( position );
        // Appending an empty string turns mStr into text whatever its type. If mStr were a null
        // reference, the cell would show the word null.
        holder.tv_salary.setText( entity.mStr + "" );
        holder.tv_projectName.setText(entity.itemName);
        return convertView;
    }
}
