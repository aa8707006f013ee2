/*
 * Fills each row of a list with one Themes item's themedsc text and reuses rows the list hands
 * back.
 */
package com.telvotia.fippedclassroom.weibo.weiboschool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.model.pojo.Themes;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;

/**
 * 话题列表: one topic text per row.
 */
public class ThemesAdapter extends FLBaseAdapter<Themes> {

    public ThemesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled row is given, and attachToRoot false leaves
        // adding it to the list. The text is then set on every call, so a reused row never shows
        // an earlier topic.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.shared_menu_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_menu_item)).setText(getItem(position).themedsc);
        return convertView;
    }
}
