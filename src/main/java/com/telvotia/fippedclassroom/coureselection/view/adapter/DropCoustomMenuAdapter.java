package com.telvotia.fippedclassroom.coureselection.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;

/**
 * 两级下拉菜单的一级选项 (main list): one name per row; the selected row is shown highlighted.
 */
public class DropCoustomMenuAdapter extends FLBaseAdapter<MenuDTO> {
    private int selectPosition = -1;

    public DropCoustomMenuAdapter(Context context) {
        super(context);
    }

    public void setSelectorPositon(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.shared_menu_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_menu_item);
        tv.setText(getItem(position).name);
        tv.setSelected(position == selectPosition);
        tv.setTextColor(getContext().getResources().getColor(position == selectPosition ? R.color.colorPrimary : android.R.color.black));
        return convertView;
    }
}
