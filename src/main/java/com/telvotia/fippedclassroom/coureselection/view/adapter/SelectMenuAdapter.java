/*
 * Base for single-choice menu lists: subclasses supply each row's text through getName, and
 * changeSelectPosition marks one row, which getXView draws as selected in the primary color.
 */
package com.telvotia.fippedclassroom.coureselection.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;

/**
 * 下拉菜单的选项 (shared_menu_item): one name per row; the selected row is shown highlighted.
 */
public abstract class SelectMenuAdapter<T> extends FLBaseAdapter<T> {
    /**
     * -1 matches no position, so no row is highlighted until a position is chosen.
     */
    private int selectPosition = -1;

    public SelectMenuAdapter(Context context) {
        super(context);
    }

    public void changeSelectPosition(int position) {
        selectPosition = position;
        // Redraws the visible rows, so the old row loses the highlight and the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.shared_menu_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_menu_item);
        tv.setText(getName(getItem(position)));
        // Selected state and color are both set on every bind, since a recycled row may have been
        // the highlighted one.
        tv.setSelected(position == selectPosition);
        tv.setTextColor(getContext().getResources().getColor(position == selectPosition ? R.color.colorPrimary : android.R.color.black));
        return convertView;
    }

    /**
     * 一行显示的名字
     */
    protected abstract String getName(T item);
}
