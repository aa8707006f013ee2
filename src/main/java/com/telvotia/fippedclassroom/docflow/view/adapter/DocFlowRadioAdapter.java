/*
 * Draws a single-choice list of people: each row shows the entity's value and a radio image chosen
 * from its isChecked flag. The adapter only reads the flag. Whoever changes a selection must
 * update the entities and redraw, and nothing here limits the list to one checked entry.
 */
package com.telvotia.fippedclassroom.docflow.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.docflow.model.DocFlowRowEntity;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;

/*
单选人员列表
 */
public class DocFlowRadioAdapter extends FLBaseAdapter<DocFlowRowEntity>{

    Context context;
    LayoutInflater inflater;


    public DocFlowRadioAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Builds the row for FLBaseAdapter, whose getItem supplies the entity.
     */
    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.docflow_checkman_choose_item, null);
            holder = new ViewHolder();

            holder.tv_checkname = (TextView) convertView.findViewById(R.id.tv_checkname);
            holder.item_cb=(ImageView) convertView.findViewById(R.id.item_cb);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        /*加载数据*/
        DocFlowRowEntity entity = getItem(position);
        holder.tv_checkname.setText(entity.getValue());

        // Both branches set an image, so a recycled row never keeps the previous row's radio
        // state. For example, an entity with isChecked true shows radio_bt_checked.
        if(entity.isChecked){
            holder.item_cb.setImageResource(R.drawable.radio_bt_checked);
        }else{
            holder.item_cb.setImageResource(R.drawable.radio_bt_normal);

        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_checkname;
        ImageView item_cb;
    }
}
