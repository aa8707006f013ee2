/*
 * Looks up each widget of the leave detail screen by resource id and stores it in the matching
 * field of a LeaveDetailActy. bind pairs findRequiredView, which fails with the quoted field
 * description when the id is absent from the layout, with castView, which converts the view to the
 * field's declared type. unbind sets the same fields back to null. The two methods cover exactly
 * the same fifteen fields, so a field added to one must also be added to the other.
 */
package com.telvotia.fippedclassroom.leave.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.BoxGridWeiboLayout;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.ProgressLayout;

/**
 * The type bound lets bind and unbind assign LeaveDetailActy's package-private view fields
 * directly, with no reflection.
 */
public class LeaveDetailActy$$ViewBinder<T extends LeaveDetailActy> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the local view variable and reads from source, the object whose views are
   * searched. The first missing or wrongly typed view stops the method, so fields after it stay
   * unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field and appears only in the failure message when
    // the id is not found.
    view = finder.findRequiredView(source, R.id.tv_leave_applypersion, "field 'tvLeaveApplypersion'");
    target.tvLeaveApplypersion = (TextView) finder.castView(view, R.id.tv_leave_applypersion, "field 'tvLeaveApplypersion'");
    view = finder.findRequiredView(source, R.id.tv_leave_applybtime, "field 'tvLeaveApplybtime'");
    target.tvLeaveApplybtime = (TextView) finder.castView(view, R.id.tv_leave_applybtime, "field 'tvLeaveApplybtime'");
    view = finder.findRequiredView(source, R.id.tv_leave_time, "field 'tvLeaveTime'");
    target.tvLeaveTime = (TextView) finder.castView(view, R.id.tv_leave_time, "field 'tvLeaveTime'");
    view = finder.findRequiredView(source, R.id.tv_leave_replymessage, "field 'tvLeaveReplymessage'");
    target.tvLeaveReplymessage = (TextView) finder.castView(view, R.id.tv_leave_replymessage, "field 'tvLeaveReplymessage'");
    view = finder.findRequiredView(source, R.id.tv_leave_title, "field 'tvLeaveTitle'");
    target.tvLeaveTitle = (TextView) finder.castView(view, R.id.tv_leave_title, "field 'tvLeaveTitle'");
    view = finder.findRequiredView(source, R.id.tv_leave_content, "field 'tvLeaveContent'");
    target.tvLeaveContent = (TextView) finder.castView(view, R.id.tv_leave_content, "field 'tvLeaveContent'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = (ProgressLayout) finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.listview_classpreview, "field 'listviewClasspreview'");
    target.listviewClasspreview = (NoScrollListView) finder.castView(view, R.id.listview_classpreview, "field 'listviewClasspreview'");
    view = finder.findRequiredView(source, R.id.ll_exminclass_preview, "field 'llExminclassPreview'");
    target.llExminclassPreview = (LinearLayout) finder.castView(view, R.id.ll_exminclass_preview, "field 'llExminclassPreview'");
    view = finder.findRequiredView(source, R.id.tv_reject_leave, "field 'tvRejectLeave'");
    target.tvRejectLeave = (TextView) finder.castView(view, R.id.tv_reject_leave, "field 'tvRejectLeave'");
    // The description repeats the underscore field name tv_agree_leave exactly, matching the field
    // as it is declared in LeaveDetailActy.
    view = finder.findRequiredView(source, R.id.tv_agree_leave, "field 'tv_agree_leave'");
    target.tv_agree_leave = (TextView) finder.castView(view, R.id.tv_agree_leave, "field 'tv_agree_leave'");
    view = finder.findRequiredView(source, R.id.ll_reject_todo, "field 'llRejectTodo'");
    target.llRejectTodo = (LinearLayout) finder.castView(view, R.id.ll_reject_todo, "field 'llRejectTodo'");
    view = finder.findRequiredView(source, R.id.tv_classpreview_count, "field 'tvClasspreviewCount'");
    target.tvClasspreviewCount = (TextView) finder.castView(view, R.id.tv_classpreview_count, "field 'tvClasspreviewCount'");
    // The grid of attached images is cast to the custom BoxGridWeiboLayout, which LeaveDetailActy
    // needs for its adapter and item click listener.
    view = finder.findRequiredView(source, R.id.lv_gridView, "field 'lv_gridView'");
    target.lv_gridView = (BoxGridWeiboLayout) finder.castView(view, R.id.lv_gridView, "field 'lv_gridView'");
    // The id top is cast to ScrollView, so the layout must define that id on a ScrollView or the
    // cast fails here.
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = (ScrollView) finder.castView(view, R.id.top, "field 'top'");
  }

  /**
   * Nulling every bound field releases the activity's references to its views. After this call,
   * any use of these fields throws a NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvLeaveApplypersion = null;
    target.tvLeaveApplybtime = null;
    target.tvLeaveTime = null;
    target.tvLeaveReplymessage = null;
    target.tvLeaveTitle = null;
    target.tvLeaveContent = null;
    target.progressLayout = null;
    target.listviewClasspreview = null;
    target.llExminclassPreview = null;
    target.tvRejectLeave = null;
    target.tv_agree_leave = null;
    target.llRejectTodo = null;
    target.tvClasspreviewCount = null;
    target.lv_gridView = null;
    target.top = null;
  }
}
