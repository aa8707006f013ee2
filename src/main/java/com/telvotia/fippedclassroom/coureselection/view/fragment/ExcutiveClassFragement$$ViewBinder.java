/*
 * Wires ExcutiveClassFragement's five annotated view fields to views found by id in the given
 * source. Each lookup is required, and the quoted field description is reported if the id is
 * missing. castView converts the view to the field's type. unbind sets the same five fields back
 * to null.
 */
package com.telvotia.fippedclassroom.coureselection.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.view.ScheduleView;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.DropCustomMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class ExcutiveClassFragement$$ViewBinder<T extends ExcutiveClassFragement> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes a lookup by id and then a cast, and the same description string names the
    // field in any error.
    view = finder.findRequiredView(source, R.id.tv_term, "field 'tvTerm'");
    target.tvTerm = finder.castView(view, R.id.tv_term, "field 'tvTerm'");
    view = finder.findRequiredView(source, R.id.scheduleView, "field 'scheduleView'");
    target.scheduleView = finder.castView(view, R.id.scheduleView, "field 'scheduleView'");
    view = finder.findRequiredView(source, R.id.highschool, "field 'highschoolMenu'");
    target.highschoolMenu = finder.castView(view, R.id.highschool, "field 'highschoolMenu'");
    view = finder.findRequiredView(source, R.id.weekSequence, "field 'weekSequence'");
    target.weekSequence = finder.castView(view, R.id.weekSequence, "field 'weekSequence'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the views; the fragment's callbacks check progressLayout for
    // null after this.
    target.tvTerm = null;
    target.scheduleView = null;
    target.highschoolMenu = null;
    target.weekSequence = null;
    target.progressLayout = null;
  }
}
