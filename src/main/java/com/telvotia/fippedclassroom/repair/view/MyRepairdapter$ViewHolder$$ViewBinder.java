/*
 * Fills a repair row's ViewHolder from the row view: bind finds each of ten ids under the source
 * and casts it to the matching field's type, and unbind sets those fields back to null.
 * findRequiredView fails with the quoted field name when an id is absent, so the row layout must
 * contain every one of them.
 */
package com.telvotia.fippedclassroom.repair.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.RatingBar;

public class MyRepairdapter$ViewHolder$$ViewBinder<T extends com.telvotia.fippedclassroom.repair.view.MyRepairdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The adapter writes the repair place text into this view.
    view = finder.findRequiredView(source, R.id.tv_repair_applypersion, "field 'tvRepairApplypersion'");
    target.tvRepairApplypersion = finder.castView(view, R.id.tv_repair_applypersion, "field 'tvRepairApplypersion'");
    view = finder.findRequiredView(source, R.id.tv_repair_replymessage, "field 'tvRepairReplymessage'");
    target.tvRepairReplymessage = finder.castView(view, R.id.tv_repair_replymessage, "field 'tvRepairReplymessage'");
    view = finder.findRequiredView(source, R.id.tv_repair_repairDepartmentName, "field 'tvRepairRepairDepartmentName'");
    target.tvRepairRepairDepartmentName = finder.castView(view, R.id.tv_repair_repairDepartmentName, "field 'tvRepairRepairDepartmentName'");
    // The adapter writes the declaring person's name into this view.
    view = finder.findRequiredView(source, R.id.tv_repair_solveRepairPersonName, "field 'tvRepairSolveRepairPersonName'");
    target.tvRepairSolveRepairPersonName = finder.castView(view, R.id.tv_repair_solveRepairPersonName, "field 'tvRepairSolveRepairPersonName'");
    view = finder.findRequiredView(source, R.id.tv_repair_repairContent, "field 'tvRepairRepairContent'");
    target.tvRepairRepairContent = finder.castView(view, R.id.tv_repair_repairContent, "field 'tvRepairRepairContent'");
    view = finder.findRequiredView(source, R.id.tv_repair_repairResult, "field 'tvRepairRepairResult'");
    target.tvRepairRepairResult = finder.castView(view, R.id.tv_repair_repairResult, "field 'tvRepairRepairResult'");
    // ratingbar and llEvalationview are shown only when a row has an evaluation; tv_evaluate
    // appears otherwise.
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.ll_evalationview, "field 'llEvalationview'");
    target.llEvalationview = finder.castView(view, R.id.ll_evalationview, "field 'llEvalationview'");
    // tvTime receives the entity's repairDate string unchanged.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_evaluate, "field 'tv_evaluate'");
    target.tv_evaluate = finder.castView(view, R.id.tv_evaluate, "field 'tv_evaluate'");
  }

  /**
   * Clears every field set in bind; the holder itself stays attached to its row view as the tag.
   */
  @Override public void unbind(T target) {
    target.tvRepairApplypersion = null;
    target.tvRepairReplymessage = null;
    target.tvRepairRepairDepartmentName = null;
    target.tvRepairSolveRepairPersonName = null;
    target.tvRepairRepairContent = null;
    target.tvRepairRepairResult = null;
    target.ratingbar = null;
    target.llEvalationview = null;
    target.tvTime = null;
    target.tv_evaluate = null;
  }
}
