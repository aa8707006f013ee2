/*
 * Builds each row of a questionnaire list by reusing a cached ViewHolder, showing the
 * questionnaire's name and publisher name, and choosing an action label and color. The label
 * depends on how the current user relates to the questionnaire. The base adapter calls getXView,
 * which only forwards to getXXView. The checks run in a fixed order: publisher first, then already
 * answered, then deadline passed, otherwise open.
 */
package com.telvotia.fippedclassroom.questionnaire.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.questionnaire.model.entity.Questionnaire;
import com.telvotia.fippedclassroom.utils.TimeDateUtils;

import java.util.List;
import java.util.Map;

public class QuestionlistAdater extends FLBaseAdapter<Questionnaire> {

    private static String TAG = "QuestionlistAdater";


    public QuestionlistAdater(Context context) {
        super(context);
    }

    public View getXXView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is passed in, and its holder is stored
        // in the view tag so later calls skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_questionnair, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvUser_Time = (TextView) convertView.findViewById(R.id.tvUser_Time);
            holder.tv_action = (TextView) convertView.findViewById(R.id.tv_action);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Questionnaire mQuestionnaire = this.getItem(position);
        holder.tvTitle.setText(mQuestionnaire.getName());
        holder.tvUser_Time.setText(mQuestionnaire.getPublishName());
        String publisher = mQuestionnaire.getPublisher();
        Map<String, List<Object>> respondents = mQuestionnaire.getRespondents();
        boolean completed = false;
        // The respondents map is keyed by user id, so the current user counts as having answered
        // when their id is a key; a null map leaves completed false.
        if (respondents != null) {
            completed = respondents.containsKey(UserInfoDetail.getOwnUserId());
        }
        String endDate = mQuestionnaire.stringEndDate;
        // passed starts true, so a questionnaire with no end date is shown as ended unless an
        // earlier branch applies. The end date is extended to 23:59:59, so the whole last day
        // still counts as open.
        boolean passed = true;
        if (!TextUtils.isEmpty(endDate))
            passed = TimeDateUtils.isPassed(endDate + " 23:59:59");
        // This check comes first, so the publisher always sees the statistics label, even after
        // answering or after the deadline.
        if (publisher.equals(UserInfoDetail.getOwnUserId())) {
            holder.tv_action.setText("查看统计");
            holder.tv_action.setTextColor(getContext().getResources().getColor(R.color.orange));
        } else if (completed) {
            holder.tv_action.setText("已填写");
            holder.tv_action.setTextColor(getContext().getResources().getColor(R.color.gray));
        } else if (passed) {
            holder.tv_action.setText("已结束");
            holder.tv_action.setTextColor(getContext().getResources().getColor(R.color.gray));
        } else {
            holder.tv_action.setText("开始填写");
            holder.tv_action.setTextColor(getContext().getResources().getColor(R.color.real_green));
        }
        return convertView;
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        return getXXView(position, convertView, parent);
    }

    static class ViewHolder {
        TextView tvTitle, tvUser_Time, tv_action;
    }

}
