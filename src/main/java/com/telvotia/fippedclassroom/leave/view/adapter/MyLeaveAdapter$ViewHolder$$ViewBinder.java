/*
 * Binds and clears the three text views of a MyLeaveAdapter row holder. bind requires each id to
 * exist in source with a matching view type and names the field when it fails, and unbind nulls
 * the same three fields.
 */
package com.telvotia.fippedclassroom.leave.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class MyLeaveAdapter$ViewHolder$$ViewBinder<T extends com.telvotia.fippedclassroom.leave.view.adapter.MyLeaveAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_leave_title, "field 'tvLeaveTitle'");
    target.tvLeaveTitle = finder.castView(view, R.id.tv_leave_title, "field 'tvLeaveTitle'");
    view = finder.findRequiredView(source, R.id.tv_leave_time, "field 'tvLeaveTime'");
    target.tvLeaveTime = finder.castView(view, R.id.tv_leave_time, "field 'tvLeaveTime'");
    view = finder.findRequiredView(source, R.id.tv_leaveState, "field 'tvLeaveState'");
    target.tvLeaveState = finder.castView(view, R.id.tv_leaveState, "field 'tvLeaveState'");
  }

  /**
   * Keeping this list in step with bind leaves no view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvLeaveTitle = null;
    target.tvLeaveTime = null;
    target.tvLeaveState = null;
  }
}
