/*
 * Connects TeacherMineFragement's view fields to its layout. bind finds each of five required ids
 * in source through the ButterKnife Finder and casts the view into the matching field, so a layout
 * missing any id fails at bind time. unbind nulls the same five fields afterwards, so the fragment
 * no longer references those views. Each quoted description names the field reported in a failure.
 */
package com.telvotia.fippedclassroom.coureselection.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class TeacherMineFragement$$ViewBinder<T extends com.telvotia.fippedclassroom.coureselection.view.fragment.TeacherMineFragement> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scheduleView, "field 'scheduleView'");
    target.scheduleView = finder.castView(view, R.id.scheduleView, "field 'scheduleView'");
    // Two names differ from their ids: weeks fills weekSequence and grades fills gradesMenu.
    view = finder.findRequiredView(source, R.id.weeks, "field 'weekSequence'");
    target.weekSequence = finder.castView(view, R.id.weeks, "field 'weekSequence'");
    view = finder.findRequiredView(source, R.id.grades, "field 'gradesMenu'");
    target.gradesMenu = finder.castView(view, R.id.grades, "field 'gradesMenu'");
    view = finder.findRequiredView(source, R.id.tv_currentTerm, "field 'tv_currentTerm'");
    target.tv_currentTerm = finder.castView(view, R.id.tv_currentTerm, "field 'tv_currentTerm'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.scheduleView = null;
    target.weekSequence = null;
    target.gradesMenu = null;
    target.tv_currentTerm = null;
    target.progressLayout = null;
  }
}
