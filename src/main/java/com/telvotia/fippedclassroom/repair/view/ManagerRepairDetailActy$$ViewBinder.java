/*
 * Wires ManagerRepairDetailActy's annotated view fields to the inflated layout and hooks up its
 * two click handlers. For each field, bind looks up the view by resource id on the given source,
 * casts it to the field's declared type and stores it on the target. The commit-result and
 * deliver-mission views also get debounced click listeners that forward to the target's methods.
 * unbind sets every bound field back to null, so the activity no longer holds the views.
 */
package com.telvotia.fippedclassroom.repair.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.BoxGridWeiboLayout;
import com.telvotia.fippedclassroom.view.RatingBar;

public class ManagerRepairDetailActy$$ViewBinder<T extends ManagerRepairDetailActy>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; it only carries one view from findRequiredView to the following
    // castView or listener setup.
    View view;
    // findRequiredView raises an error if the id isn't found in the source, and castView does the
    // same if the view isn't the declared type; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_repair_applypersion, "field 'tvRepairApplypersion'");
    target.tvRepairApplypersion = finder.castView(view, R.id.tv_repair_applypersion, "field 'tvRepairApplypersion'");
    view = finder.findRequiredView(source, R.id.tv_repair_replymessage, "field 'tvRepairReplymessage'");
    target.tvRepairReplymessage = finder.castView(view, R.id.tv_repair_replymessage, "field 'tvRepairReplymessage'");
    view = finder.findRequiredView(source, R.id.tv_repair_repairDepartmentName, "field 'tvRepairRepairDepartmentName'");
    target.tvRepairRepairDepartmentName = finder.castView(view, R.id.tv_repair_repairDepartmentName, "field 'tvRepairRepairDepartmentName'");
    view = finder.findRequiredView(source, R.id.tv_repair_solveRepairPersonName, "field 'tvRepairSolveRepairPersonName'");
    target.tvRepairSolveRepairPersonName = finder.castView(view, R.id.tv_repair_solveRepairPersonName, "field 'tvRepairSolveRepairPersonName'");
    view = finder.findRequiredView(source, R.id.tv_repair_repairContent, "field 'tvRepairRepairContent'");
    target.tvRepairRepairContent = finder.castView(view, R.id.tv_repair_repairContent, "field 'tvRepairRepairContent'");
    view = finder.findRequiredView(source, R.id.tv_repair_repairResult, "field 'tvRepairRepairResult'");
    target.tvRepairRepairResult = finder.castView(view, R.id.tv_repair_repairResult, "field 'tvRepairRepairResult'");
    view = finder.findRequiredView(source, R.id.tv_evaluate, "field 'tvEvaluate'");
    target.tvEvaluate = finder.castView(view, R.id.tv_evaluate, "field 'tvEvaluate'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.ll_evalationview, "field 'llEvalationview'");
    target.llEvalationview = finder.castView(view, R.id.ll_evalationview, "field 'llEvalationview'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // This view backs both a field and a click method, so its description mentions both. view must
    // keep pointing at it until the listener below is attached.
    view = finder.findRequiredView(source, R.id.tv_commitRepairResult, "field 'tvCommitRepairResult' and method 'commitRepairResult'");
    target.tvCommitRepairResult = finder.castView(view, R.id.tv_commitRepairResult, "field 'tvCommitRepairResult'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap doesn't open two result dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.commitRepairResult(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_edit, "field 'llBottomEdit'");
    target.llBottomEdit = finder.castView(view, R.id.ll_bottom_edit, "field 'llBottomEdit'");
    view = finder.findRequiredView(source, R.id.tv_deliverRepairMission, "field 'tvDeliverRepairMission' and method 'deliverRepairMission'");
    target.tvDeliverRepairMission = finder.castView(view, R.id.tv_deliverRepairMission, "field 'tvDeliverRepairMission'");
    // Uses the same debouncing as above and forwards to deliverRepairMission, which opens the
    // member-selection dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.deliverRepairMission(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_repair_declareRepairPersonName, "field 'tvRepairDeclareRepairPersonName'");
    target.tvRepairDeclareRepairPersonName = finder.castView(view, R.id.tv_repair_declareRepairPersonName, "field 'tvRepairDeclareRepairPersonName'");
    // The grid field keeps the underscore name it has in the activity, so the description uses
    // that spelling.
    view = finder.findRequiredView(source, R.id.lv_gridView, "field 'lv_gridView'");
    target.lv_gridView = finder.castView(view, R.id.lv_gridView, "field 'lv_gridView'");
  }

  /**
   * Only clears the field references; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvRepairApplypersion = null;
    target.tvRepairReplymessage = null;
    target.tvRepairRepairDepartmentName = null;
    target.tvRepairSolveRepairPersonName = null;
    target.tvRepairRepairContent = null;
    target.tvRepairRepairResult = null;
    target.tvEvaluate = null;
    target.ratingbar = null;
    target.llEvalationview = null;
    target.tvTime = null;
    target.tvCommitRepairResult = null;
    target.llBottomEdit = null;
    target.tvDeliverRepairMission = null;
    target.tvRepairDeclareRepairPersonName = null;
    target.lv_gridView = null;
  }
}
