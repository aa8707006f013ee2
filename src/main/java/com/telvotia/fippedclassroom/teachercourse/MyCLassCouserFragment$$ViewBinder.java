/*
 * Connects MyCLassCouserFragment's schedule view and progress layout to its inflated layout, using
 * required lookups by id and then a cast to each field's type. unbind clears both fields, so the
 * fragment drops its view references once ButterKnife.unbind runs.
 */
package com.telvotia.fippedclassroom.teachercourse;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.view.ScheduleView;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class MyCLassCouserFragment$$ViewBinder<T extends com.telvotia.fippedclassroom.teachercourse.MyCLassCouserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scheduleView, "field 'scheduleView'");
    target.scheduleView = finder.castView(view, R.id.scheduleView, "field 'scheduleView'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.scheduleView = null;
    target.progressLayout = null;
  }
}
