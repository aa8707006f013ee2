/*
 * Binds the ten views of an ApplyTeacherdapter row to its ViewHolder's fields and clears them
 * again. bind looks up each id in source through the Finder and stores the cast view in the
 * matching field, and unbind sets the same ten fields to null. Each field set in bind is cleared
 * in unbind, so a field added to one needs adding to the other.
 */
package com.telvotia.fippedclassroom.leave.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class ApplyTeacherdapter$ViewHolder$$ViewBinder<T extends com.telvotia.fippedclassroom.leave.view.adapter.ApplyTeacherdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. If source lacks one of the ids, or the view found has a different
   * type from the field, the Finder fails with the quoted field description, so the row layout
   * must contain all ten ids. The view local is reused for each pair of calls.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_leave_applypersion, "field 'tvLeaveApplypersion'");
    target.tvLeaveApplypersion = finder.castView(view, R.id.tv_leave_applypersion, "field 'tvLeaveApplypersion'");
    view = finder.findRequiredView(source, R.id.tv_leave_replymessage, "field 'tvLeaveReplymessage'");
    target.tvLeaveReplymessage = finder.castView(view, R.id.tv_leave_replymessage, "field 'tvLeaveReplymessage'");
    view = finder.findRequiredView(source, R.id.tv_leave_applybtime, "field 'tvLeaveApplybtime'");
    target.tvLeaveApplybtime = finder.castView(view, R.id.tv_leave_applybtime, "field 'tvLeaveApplybtime'");
    view = finder.findRequiredView(source, R.id.tv_leave_time, "field 'tvLeaveTime'");
    target.tvLeaveTime = finder.castView(view, R.id.tv_leave_time, "field 'tvLeaveTime'");
    view = finder.findRequiredView(source, R.id.tv_leave_title, "field 'tvLeaveTitle'");
    target.tvLeaveTitle = finder.castView(view, R.id.tv_leave_title, "field 'tvLeaveTitle'");
    view = finder.findRequiredView(source, R.id.tv_leave_content, "field 'tvLeaveContent'");
    target.tvLeaveContent = finder.castView(view, R.id.tv_leave_content, "field 'tvLeaveContent'");
    view = finder.findRequiredView(source, R.id.tv_leave_applyuserName, "field 'tvLeaveApplyuserName'");
    target.tvLeaveApplyuserName = finder.castView(view, R.id.tv_leave_applyuserName, "field 'tvLeaveApplyuserName'");
    view = finder.findRequiredView(source, R.id.tv_reject_leave, "field 'tvRejectLeave'");
    target.tvRejectLeave = finder.castView(view, R.id.tv_reject_leave, "field 'tvRejectLeave'");
    view = finder.findRequiredView(source, R.id.tv_gotoreview_leave, "field 'tvGotoreviewLeave'");
    target.tvGotoreviewLeave = finder.castView(view, R.id.tv_gotoreview_leave, "field 'tvGotoreviewLeave'");
    view = finder.findRequiredView(source, R.id.ll_reject_todo, "field 'llRejectTodo'");
    target.llRejectTodo = finder.castView(view, R.id.ll_reject_todo, "field 'llRejectTodo'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views, so the fields must not be
   * read again until another bind fills them.
   */
  @Override public void unbind(T target) {
    target.tvLeaveApplypersion = null;
    target.tvLeaveReplymessage = null;
    target.tvLeaveApplybtime = null;
    target.tvLeaveTime = null;
    target.tvLeaveTitle = null;
    target.tvLeaveContent = null;
    target.tvLeaveApplyuserName = null;
    target.tvRejectLeave = null;
    target.tvGotoreviewLeave = null;
    target.llRejectTodo = null;
  }
}
