/*
 * Binds the term label, the week drop-down menu, the schedule grid, the hint overlay with its
 * close button and the progress layout into StudentMyClassFragment's fields. The fragment runs
 * bind after inflating its view, and unbind clears all six fields when the view is destroyed.
 */
package com.telvotia.fippedclassroom.coureselection.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class StudentMyClassFragment$$ViewBinder<T extends com.telvotia.fippedclassroom.coureselection.view.fragment.StudentMyClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_term, "field 'tv_term'");
    target.tv_term = finder.castView(view, R.id.tv_term, "field 'tv_term'");
    // The layout id weeeks is bound to the field weekSequence; the id and field names differ, so
    // renaming either one requires changing this pair.
    view = finder.findRequiredView(source, R.id.weeeks, "field 'weekSequence'");
    target.weekSequence = finder.castView(view, R.id.weeeks, "field 'weekSequence'");
    view = finder.findRequiredView(source, R.id.scheduleView, "field 'scheduleView'");
    target.scheduleView = finder.castView(view, R.id.scheduleView, "field 'scheduleView'");
    // selectHintBtn and rlSelectHint are package-private fields, which is why this binder must
    // stay in the fragment's package.
    view = finder.findRequiredView(source, R.id.select_hint_btn, "field 'selectHintBtn'");
    target.selectHintBtn = finder.castView(view, R.id.select_hint_btn, "field 'selectHintBtn'");
    view = finder.findRequiredView(source, R.id.rl_select_hint, "field 'rlSelectHint'");
    target.rlSelectHint = finder.castView(view, R.id.rl_select_hint, "field 'rlSelectHint'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
  }

  @Override
  public void unbind(T target) {
    // After this the fragment's fields are null, so late presenter callbacks have to check them
    // before use.
    target.tv_term = null;
    target.weekSequence = null;
    target.scheduleView = null;
    target.selectHintBtn = null;
    target.rlSelectHint = null;
    target.progressLayout = null;
  }
}
