/*
 * Binds and unbinds the single view field of SalaryUpdateActivity: bind finds the required
 * et_department view in the given source and casts it into the target's field, and unbind sets
 * that field back to null.
 */
package com.telvotia.fippedclassroom.salary.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class SalaryUpdateActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.salary.view.activity.SalaryUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_department, "field 'et_department'");
    target.et_department = (EditText) finder.castView(view, R.id.et_department, "field 'et_department'");
  }

  @Override
  public void unbind(T target) {
    target.et_department = null;
  }
}
