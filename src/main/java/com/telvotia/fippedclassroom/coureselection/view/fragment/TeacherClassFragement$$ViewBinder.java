/*
 * Connects TeacherClassFragement's view fields to its layout. bind looks up each of five ids in
 * source through the ButterKnife Finder and casts the view into the matching field. unbind nulls
 * the same five fields, so the fragment stops holding those views. Every lookup is required, so a
 * layout lacking any id fails at bind time, and the quoted description names the field in that
 * failure.
 */
package com.telvotia.fippedclassroom.coureselection.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class TeacherClassFragement$$ViewBinder<T extends com.telvotia.fippedclassroom.coureselection.view.fragment.TeacherClassFragement> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scheduleView, "field 'scheduleView'");
    target.scheduleView = finder.castView(view, R.id.scheduleView, "field 'scheduleView'");
    // The id and field names differ here: the weeks view fills weekSequence.
    view = finder.findRequiredView(source, R.id.weeks, "field 'weekSequence'");
    target.weekSequence = finder.castView(view, R.id.weeks, "field 'weekSequence'");
    view = finder.findRequiredView(source, R.id.students, "field 'studentsMenu'");
    target.studentsMenu = finder.castView(view, R.id.students, "field 'studentsMenu'");
    view = finder.findRequiredView(source, R.id.types, "field 'typesMenu'");
    target.typesMenu = finder.castView(view, R.id.types, "field 'typesMenu'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.scheduleView = null;
    target.weekSequence = null;
    target.studentsMenu = null;
    target.typesMenu = null;
    target.progressLayout = null;
  }
}
