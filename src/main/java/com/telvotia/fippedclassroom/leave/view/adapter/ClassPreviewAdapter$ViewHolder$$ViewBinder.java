/*
 * Fills and clears the four text views of a ClassPreviewAdapter row holder. bind finds each id in
 * source and casts it into the matching field, and unbind sets those four fields back to null.
 */
package com.telvotia.fippedclassroom.leave.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class ClassPreviewAdapter$ViewHolder$$ViewBinder<T extends com.telvotia.fippedclassroom.leave.view.adapter.ClassPreviewAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the row layout must hold all four ids with views of the fields'
   * types, or binding fails and names the field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_weekday, "field 'tvWeekday'");
    target.tvWeekday = finder.castView(view, R.id.tv_weekday, "field 'tvWeekday'");
    view = finder.findRequiredView(source, R.id.tv_courseName, "field 'tvCourseName'");
    target.tvCourseName = finder.castView(view, R.id.tv_courseName, "field 'tvCourseName'");
    view = finder.findRequiredView(source, R.id.tv_section, "field 'tvSection'");
    target.tvSection = finder.castView(view, R.id.tv_section, "field 'tvSection'");
    view = finder.findRequiredView(source, R.id.tv_timelength, "field 'tvTimelength'");
    target.tvTimelength = finder.castView(view, R.id.tv_timelength, "field 'tvTimelength'");
  }

  @Override public void unbind(T target) {
    target.tvWeekday = null;
    target.tvCourseName = null;
    target.tvSection = null;
    target.tvTimelength = null;
  }
}
