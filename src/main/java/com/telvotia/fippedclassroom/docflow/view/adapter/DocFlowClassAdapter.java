/*
 * Lists classes by showing each DocFlowRowEntity's value in a docflow_class_item row. getXView
 * builds each row for the FLBaseAdapter base, which supplies getItem.
 */
package com.telvotia.fippedclassroom.docflow.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.docflow.model.DocFlowRowEntity;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;

/*班级列表*/
public class DocFlowClassAdapter extends FLBaseAdapter<DocFlowRowEntity>{

    Context context;
    LayoutInflater inflater;


    public DocFlowClassAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated once and then recycled. The ViewHolder kept in the tag spares a
        // findViewById on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.docflow_class_item, null);
            holder = new ViewHolder();

            holder.tv_classname = (TextView) convertView.findViewById(R.id.tv_classname);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        /*加载数据*/
        DocFlowRowEntity entity = getItem(position);
        // Only the class name is shown; the rest of the entity is not displayed.
        holder.tv_classname.setText(entity.getValue());

        return convertView;
    }

    static class ViewHolder {
        TextView tv_classname;
    }
}
