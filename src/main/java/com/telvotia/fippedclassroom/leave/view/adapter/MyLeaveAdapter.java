/*
 * Lists LeaveDTO requests as rows showing the title, the apply date and the replyMessage text,
 * with that text styled according to the reply value. getXView inflates myleave_listitem only when
 * no view is offered for reuse, and stores a ViewHolder in the view's tag for later rows.
 */
package com.telvotia.fippedclassroom.leave.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.leave.model.LeaveDTO;
import com.telvotia.fippedclassroom.utils.TimeDateUtils;

/**
 * 我的请假列表
 */

public class MyLeaveAdapter extends FLBaseAdapter<LeaveDTO> {

    public MyLeaveAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.myleave_listitem, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LeaveDTO item = getItem(position);
        viewHolder.tvLeaveTitle.setText(item.title);
        viewHolder.tvLeaveTime.setText(String.format(AbStrUtil.getString(getContext(), R.string.leave_applybtime), "" + TimeDateUtils.dateToStr(item.applyDate)));
        // The leading empty string turns a null replyMessage into the text null instead of passing
        // null to setText.
        viewHolder.tvLeaveState.setText("" + item.replyMessage);
        // Reply values 0 and 2 share the button_selector_shape background and colorPrimary text,
        // and 1 gets the green pair. Other values set neither, so a recycled view keeps the style
        // of the row it last showed.
        switch (item.reply) {
            case 0:
            case 2:
                viewHolder.tvLeaveState.setBackgroundResource(R.drawable.button_selector_shape);
                viewHolder.tvLeaveState.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                viewHolder.tvLeaveState.setBackgroundResource(R.drawable.button_shape_green);
                viewHolder.tvLeaveState.setTextColor(getContext().getResources().getColor(R.color.shape_green));
                break;
            default:
                break;
        }
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.tv_leave_title)
        TextView tvLeaveTitle;
        @Bind(R.id.tv_leave_time)
        TextView tvLeaveTime;
        @Bind(R.id.tv_leaveState)
        TextView tvLeaveState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
