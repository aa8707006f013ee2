/*
 * Builds rows for a list of LeaveDTO leave requests and hands taps on their action views to a
 * listener. getXView reuses a row's ViewHolder from its tag and fills in the title, apply date,
 * date range, applicant and content. The reply value then chooses the layout: 0 shows the action
 * views and wires their clicks, while 1 and 2 show the reply text and the reviewer name. Clicks
 * reach the OnApplyOrAction given to setmOnApplyOrAction, together with the item's id.
 */
package com.telvotia.fippedclassroom.leave.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.leave.model.LeaveDTO;
import com.telvotia.fippedclassroom.utils.TimeDateUtils;

public class ApplyTeacherdapter extends FLBaseAdapter<LeaveDTO> {
    public ApplyTeacherdapter(Context context) {
        super(context);
    }


    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only freshly inflated views get a ViewHolder, stored in the tag, which the else branch
        // then reads back by cast.
        if (convertView==null){
            convertView=mInflater.inflate(R.layout.applyteacher_listitem,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        final LeaveDTO item=getItem(position);
        viewHolder.tvLeaveTitle.setText(item.title);
        viewHolder.tvLeaveApplybtime.setText(String.format(AbStrUtil.getString(getContext(),R.string.leave_applybtime),""+ TimeDateUtils.dateToStr(item.applyDate)));
        // The period argument is dateFrom and dateEnd joined by 至, passed as the one argument of
        // the leave_time format string.
        viewHolder.tvLeaveTime.setText(String.format(AbStrUtil.getString(getContext(),R.string.leave_time),item.dateFrom+"至"+item.dateEnd));
        viewHolder.tvLeaveApplypersion.setText(String.format(AbStrUtil.getString(getContext(),R.string.leave_applypersion),item.userName));
        viewHolder.tvLeaveContent.setText(item.content);
        // Views are recycled, so each case sets every visibility and listener it relies on. A
        // reply outside 0 to 2 sets none of them, leaving whatever the reused view last showed.
        switch (item.reply){
            case 0:
                viewHolder.llRejectTodo.setVisibility(View.VISIBLE);
                viewHolder.tvLeaveApplyuserName.setVisibility(View.GONE);
                viewHolder.tvLeaveReplymessage.setVisibility(View.GONE);
                // The listener field is read at click time, so a listener set after the rows were
                // built is still used, and a null one makes the click do nothing. Because item is
                // final, the click sends this row's id.
                viewHolder.tvRejectLeave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnApplyOrAction!=null)
                            mOnApplyOrAction.onRejectAction(item.id);
                    }
                });
                viewHolder.tvGotoreviewLeave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnApplyOrAction!=null)
                            mOnApplyOrAction.onGotoReview(item.id);
                    }
                });
                break;
            case 1:
            case 2:
                viewHolder.llRejectTodo.setVisibility(View.GONE);
                viewHolder.tvLeaveApplyuserName.setVisibility(View.VISIBLE);
                viewHolder.tvLeaveReplymessage.setVisibility(View.VISIBLE);
                viewHolder.tvLeaveReplymessage.setText("已"+item.replyMessage);
                viewHolder.tvLeaveApplyuserName.setText(String.format(AbStrUtil.getString(getContext(),R.string.review_leave_user),item.replyPersonName));
                // Clearing both listeners stops a view last used for a reply 0 row from still
                // sending that earlier item's id.
                viewHolder.tvRejectLeave.setOnClickListener(null);
                viewHolder.tvGotoreviewLeave.setOnClickListener(null);
                break;

            default:
                break;
        }
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.tv_leave_applypersion)
        TextView tvLeaveApplypersion;
        @Bind(R.id.tv_leave_replymessage)
        TextView tvLeaveReplymessage;
        @Bind(R.id.tv_leave_applybtime)
        TextView tvLeaveApplybtime;
        @Bind(R.id.tv_leave_time)
        TextView tvLeaveTime;
        @Bind(R.id.tv_leave_title)
        TextView tvLeaveTitle;
        @Bind(R.id.tv_leave_content)
        TextView tvLeaveContent;
        @Bind(R.id.tv_leave_applyuserName)
        TextView tvLeaveApplyuserName;
        @Bind(R.id.tv_reject_leave)
        TextView tvRejectLeave;
        @Bind(R.id.tv_gotoreview_leave)
        TextView tvGotoreviewLeave;
        @Bind(R.id.ll_reject_todo)
        LinearLayout llRejectTodo;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Receives row action clicks. It may stay null, which both click handlers check.
     */
    OnApplyOrAction mOnApplyOrAction;
    public void setmOnApplyOrAction(OnApplyOrAction mOnApplyOrAction) {
        this.mOnApplyOrAction = mOnApplyOrAction;
    }
    public interface OnApplyOrAction{
        void onRejectAction(String leaveId);
        void onGotoReview(String leaveId);
    }
}
