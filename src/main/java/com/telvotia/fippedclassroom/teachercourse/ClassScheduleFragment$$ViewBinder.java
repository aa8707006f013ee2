/*
 * Connects ClassScheduleFragment's six annotated view fields to the views in its inflated layout,
 * and detaches them again. bind looks up each id in source with a required lookup, whose field
 * description names the field in the failure if the view is missing, and then casts the view to
 * the field's type. unbind sets every field back to null, so the fragment no longer holds the
 * views after ButterKnife.unbind.
 */
package com.telvotia.fippedclassroom.teachercourse;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.view.ScheduleView;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class ClassScheduleFragment$$ViewBinder<T extends com.telvotia.fippedclassroom.teachercourse.ClassScheduleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scheduleView, "field 'scheduleView'");
    target.scheduleView = finder.castView(view, R.id.scheduleView, "field 'scheduleView'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.term_memnu, "field 'termMemnu'");
    target.termMemnu = finder.castView(view, R.id.term_memnu, "field 'termMemnu'");
    view = finder.findRequiredView(source, R.id.grade_menu, "field 'gradeMenu'");
    target.gradeMenu = finder.castView(view, R.id.grade_menu, "field 'gradeMenu'");
    view = finder.findRequiredView(source, R.id.class_menu, "field 'classMenu'");
    target.classMenu = finder.castView(view, R.id.class_menu, "field 'classMenu'");
    // The weeks id binds to weeksMenu. The id and the field name differ, so renaming either one
    // means updating this pair.
    view = finder.findRequiredView(source, R.id.weeks, "field 'weeksMenu'");
    target.weeksMenu = finder.castView(view, R.id.weeks, "field 'weeksMenu'");
  }

  @Override public void unbind(T target) {
    target.scheduleView = null;
    target.progressLayout = null;
    target.termMemnu = null;
    target.gradeMenu = null;
    target.classMenu = null;
    target.weeksMenu = null;
  }
}
