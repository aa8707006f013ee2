package com.telvotia.fippedclassroom.badge.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.badge.model.ClassListBean;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;

/**
 * 班级下拉菜单的选项: one 班级 per row; the selected row is shown highlighted.
 */
public class ClassDropMenuAdapter extends FLBaseAdapter<ClassListBean.ClassInfo> {
    private int selectPosition = -1;

    public ClassDropMenuAdapter(AbActivity context) {
        super(context);
    }

    public void changeSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.shared_menu_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_menu_item);
        tv.setText(getItem(position).className);
        tv.setSelected(position == selectPosition);
        tv.setTextColor(getContext().getResources().getColor(position == selectPosition ? R.color.colorPrimary : android.R.color.black));
        return convertView;
    }
}
