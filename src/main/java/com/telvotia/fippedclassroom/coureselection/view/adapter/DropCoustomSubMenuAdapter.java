/*
 * Binds each MenuDTO's name into a shared_menu_item row; unlike SelectMenuAdapter it keeps no
 * selected row, so every row looks the same.
 */
package com.telvotia.fippedclassroom.coureselection.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.model.MenuDTO;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;

/**
 * 两级下拉菜单的二级选项 (sub list): one name per row.
 */
public class DropCoustomSubMenuAdapter extends FLBaseAdapter<MenuDTO> {

    public DropCoustomSubMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; the text is set on every bind, so a reused
        // row shows its new item.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.shared_menu_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_menu_item)).setText(getItem(position).name);
        return convertView;
    }
}
