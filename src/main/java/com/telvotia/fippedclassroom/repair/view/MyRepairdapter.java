/*
 * Turns each RepairEntiy into a list row: place, department, declaring person, content and result
 * as formatted text, plus the date, an evaluation area or prompt, and a coloured status badge.
 * Rows are recycled through a ViewHolder kept in the view's tag, so each call resets every text,
 * visibility and colour instead of relying on inflated defaults. The fragment supplies rows
 * through reFreshItem and appendList inherited from FLBaseAdapter.
 */
package com.telvotia.fippedclassroom.repair.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.fri.adapter.FLBaseAdapter;
import com.telvotia.fippedclassroom.repair.model.RepairEntiy;
import com.telvotia.fippedclassroom.view.RatingBar;

public class MyRepairdapter extends FLBaseAdapter<RepairEntiy> {
    public MyRepairdapter(Context context) {
        super(context);
    }


    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its holder bound once; recycled rows reuse the holder from the
        // tag, avoiding repeated view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.repair_listitem, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RepairEntiy repairEntiy = getItem(position);
        //时间
        viewHolder.tvTime.setText(repairEntiy.repairDate);
        //报修地点
        viewHolder.tvRepairApplypersion.setText(String.format(AbStrUtil.getString(getContext(), R.string.repair_repairPlace), "" + repairEntiy.repairPlace));
        //报修申请部门
        viewHolder.tvRepairRepairDepartmentName.setText(String.format(AbStrUtil.getString(getContext(), R.string.repair_repairDepartmentName), "" + repairEntiy.repairDepartmentName));
        //报修申请人
        viewHolder.tvRepairSolveRepairPersonName.setText(String.format(AbStrUtil.getString(getContext(), R.string.repair_solvedeclareRepairPersonName), "" + repairEntiy.declareRepairPersonName));
        //报修内容
        viewHolder.tvRepairRepairContent.setText(String.format(AbStrUtil.getString(getContext(), R.string.repair_repairContent), "" + repairEntiy.repairContent));

        // A null or empty result fills the pattern with "无"; otherwise the result is inserted with
        // a trailing space.
        if (TextUtils.isEmpty(repairEntiy.repairResult)) {
            viewHolder.tvRepairRepairResult.setText(String.format(AbStrUtil.getString(getContext(), R.string.repair_repairResult), "无"));
        } else {
            viewHolder.tvRepairRepairResult.setText(String.format(AbStrUtil.getString(getContext(), R.string.repair_repairResult), repairEntiy.repairResult + " "));
        }
        //获取评价
        if (TextUtils.isEmpty(repairEntiy.repariEvaluation)) {
            // Both visibilities are set in each branch because a recycled row may still show the
            // other state.
            viewHolder.tv_evaluate.setVisibility(View.VISIBLE);
            viewHolder.llEvalationview.setVisibility(View.GONE);
        } else {
            viewHolder.tv_evaluate.setVisibility(View.GONE);
            viewHolder.llEvalationview.setVisibility(View.VISIBLE);
            viewHolder.ratingbar.setmClickable(false);
            // repariEvaluation must be a decimal integer string, since Integer.valueOf throws
            // NumberFormatException otherwise; clicks are disabled so the stars only display.
            viewHolder.ratingbar.setStar(Integer.valueOf(repairEntiy.repariEvaluation));
        }

        // A reported but unresolved repair (isReport 1, isResolve 0) has repairProcedure
        // overwritten on the entity itself, so the adapter's item keeps "待处理" afterwards.
        if (1 == repairEntiy.isReport && repairEntiy.isResolve == 0) {
            repairEntiy.repairProcedure = "待处理";
        }
        viewHolder.tvRepairReplymessage.setText(repairEntiy.repairProcedure);
        // Only "已完毕" gets the primary colour and selector background; "待处理" and any other status
        // share the green style.
        if ("待处理".equals(repairEntiy.repairProcedure))
        {
            viewHolder.tvRepairReplymessage.setTextColor(getContext().getResources().getColor(R.color.shape_green));
            viewHolder.tvRepairReplymessage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.button_shape_green));
        }else if("已完毕".equals(repairEntiy.repairProcedure))
        {
            viewHolder.tvRepairReplymessage.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            viewHolder.tvRepairReplymessage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.button_selector_shape));
        }else {
            viewHolder.tvRepairReplymessage.setTextColor(getContext().getResources().getColor(R.color.shape_green));
            viewHolder.tvRepairReplymessage.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.button_shape_green));
        }
        return convertView;
    }

    /**
     * Holds the row's ten views, bound by ButterKnife in the constructor and stored as the row's
     * tag.
     */
    static class ViewHolder {
        @Bind(R.id.tv_repair_applypersion)
        TextView tvRepairApplypersion;
        @Bind(R.id.tv_repair_replymessage)
        TextView tvRepairReplymessage;
        @Bind(R.id.tv_repair_repairDepartmentName)
        TextView tvRepairRepairDepartmentName;
        @Bind(R.id.tv_repair_solveRepairPersonName)
        TextView tvRepairSolveRepairPersonName;
        @Bind(R.id.tv_repair_repairContent)
        TextView tvRepairRepairContent;
        @Bind(R.id.tv_repair_repairResult)
        TextView tvRepairRepairResult;
        @Bind(R.id.ratingbar)
        RatingBar ratingbar;
        @Bind(R.id.ll_evalationview)
        LinearLayout llEvalationview;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_evaluate)
        TextView tv_evaluate;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
