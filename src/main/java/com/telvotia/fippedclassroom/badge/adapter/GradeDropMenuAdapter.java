package com.telvotia.fippedclassroom.badge.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.badge.model.GradeListBean;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;

/**
 * 年级下拉菜单的选项: one 年级 per row; the selected row is shown highlighted.
 */
public class GradeDropMenuAdapter extends FLBaseAdapter<GradeListBean.GradeInfo> {
    private int selectPosition = -1;

    public GradeDropMenuAdapter(AbActivity context) {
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
        tv.setText(getItem(position).name);
        tv.setSelected(position == selectPosition);
        tv.setTextColor(getContext().getResources().getColor(position == selectPosition ? R.color.colorPrimary : android.R.color.black));
        return convertView;
    }
}
