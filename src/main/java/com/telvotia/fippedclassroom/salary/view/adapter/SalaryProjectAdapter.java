/*
 * Lists SalaryProjectEntity items as salary_admin_list_item rows showing a running number, the
 * item name and its type. Rows are inflated once and reused through a ViewHolder kept in the
 * view's tag, and each bind refills all three texts from the entity at that position.
 */
package com.telvotia.fippedclassroom.salary.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.salary.model.SalaryProjectEntity;

public class SalaryProjectAdapter extends FLBaseAdapter<SalaryProjectEntity>{
    private LayoutInflater inflater;
    private Context context;
    public SalaryProjectAdapter(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public View getXView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(view == null){
            view = inflater.inflate(R.layout.salary_admin_list_item, null);
            holder = new ViewHolder();
            holder.tv_name = ((TextView) view.findViewById(R.id.tv_name));
            holder.tv_number = ((TextView) view.findViewById(R.id.tv_number));
            holder.tv_object = ((TextView) view.findViewById(R.id.tv_object));
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        SalaryProjectEntity entity = getItem(position);
        holder.tv_name.setText(entity.getItemName());
        holder.tv_object.setText(entity.getType());
        // The number comes from the list position, not from the entity, so it counts from 1:
        // position 0 shows 1 and position 4 shows 5. Numbers follow the list order, so reordering
        // the data renumbers the rows.
        holder.tv_number.setText(String.valueOf(position+1));
        return view;
    }
    static class ViewHolder{
        TextView tv_object;
        TextView tv_number;
        TextView tv_name;
    }
}
