/*
 * Copies six views out of the fragment's inflated layout into its fields, and later releases them.
 * bind looks up each id with findRequiredView and then castView, passing a description that names
 * the target field, so a missing or wrongly typed view is reported by field name. unbind sets the
 * same six fields back to null.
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

public class TechStudentClassFragement$$ViewBinder<T extends com.telvotia.fippedclassroom.coureselection.view.fragment.TechStudentClassFragement> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind. Each field is assigned as soon as its view
   * is found, so a failure part way through leaves the earlier fields set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View _tmp;
    _tmp = (View) finder.findRequiredView(source, R.id.tv_term, "field 'tvTerm'");
    target.tvTerm = (TextView) finder.castView(_tmp, R.id.tv_term, "field 'tvTerm'");
    _tmp = (View) finder.findRequiredView(source, R.id.scheduleView, "field 'scheduleView'");
    target.scheduleView = (ScheduleView) finder.castView(_tmp, R.id.scheduleView, "field 'scheduleView'");
    _tmp = (View) finder.findRequiredView(source, R.id.gradeSequence, "field 'gradeSequence'");
    target.gradeSequence = (DropCleanDownMenu) finder.castView(_tmp, R.id.gradeSequence, "field 'gradeSequence'");
    _tmp = (View) finder.findRequiredView(source, R.id.weekSequence, "field 'weekSequence'");
    target.weekSequence = (DropCleanDownMenu) finder.castView(_tmp, R.id.weekSequence, "field 'weekSequence'");
    _tmp = (View) finder.findRequiredView(source, R.id.tech_student, "field 'tech_student'");
    target.tech_student = (DropCustomMenu) finder.castView(_tmp, R.id.tech_student, "field 'tech_student'");
    _tmp = (View) finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = (ProgressLayout) finder.castView(_tmp, R.id.progressLayout, "field 'progressLayout'");
  }

  /**
   * Clearing these fields is why the fragment's asynchronous callbacks find null views after
   * onDestroyView and return early.
   */
  @Override public void unbind(T target) {
    target.tvTerm = null;
    target.scheduleView = null;
    target.gradeSequence = null;
    target.weekSequence = null;
    target.tech_student = null;
    target.progressLayout = null;
  }
}
