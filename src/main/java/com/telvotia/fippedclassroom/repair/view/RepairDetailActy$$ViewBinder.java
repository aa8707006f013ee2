/*
 * Connects a RepairDetailActy's package-visible view fields to the views in its layout and routes
 * three taps to its methods, using ButterKnife's Finder to look up each id in the given source.
 * bind must run after the layout is set, because every lookup is required and a missing id fails
 * with the quoted description. unbind later sets the same thirteen fields back to null. It does
 * not remove the click listeners, since those are attached to the views themselves.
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

public class RepairDetailActy$$ViewBinder<T extends RepairDetailActy> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // The single local view is reused for every lookup. Each find/cast pair first checks that
        // the id exists, then casts the view to the type of the target field, so a layout whose
        // view has a different class fails at castView.
        View view;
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


        view = finder.findRequiredView(source, R.id.ll_bottom_edit, "field 'llBottomEdit'");
        target.llBottomEdit = finder.castView(view, R.id.ll_bottom_edit, "field 'llBottomEdit'");

        // This id serves both a field and a click method, so the description names both, and the
        // same found view gets both the cast and the listener.
        view = finder.findRequiredView(source, R.id.tv_rating_comment, "field 'tvRatingComment' and method 'commentRating'");
        target.tvRatingComment = finder.castView(view, R.id.tv_rating_comment, "field 'tvRatingComment'");
        // DebouncingOnClickListener lets one tap through and ignores further taps until it
        // re-enables on the main thread, so a quick double tap does not open two rating dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.commentRating(view);
            }
        });
        view = finder.findRequiredView(source, R.id.lv_gridView, "field 'lv_gridView'");
        target.lv_gridView = finder.castView(view, R.id.lv_gridView, "field 'lv_gridView'");


        // The delete and update buttons are bound only to methods, so no field receives them and
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_delete_repair, "method 'deleteRepair'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.deleteRepair(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_update_repair, "method 'updateRepair'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.updateRepair(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views, so any view access
        // through these fields after this point needs bind to run again first.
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
        target.llBottomEdit = null;
        target.tvRatingComment = null;
        target.lv_gridView = null;
    }
}
