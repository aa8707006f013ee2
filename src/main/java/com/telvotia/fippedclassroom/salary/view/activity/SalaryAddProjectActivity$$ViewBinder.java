/*
 * Binds the add-project activity's tv_department field to the view with id tv_department in the
 * source, and sets the field back to null on unbind. If the view is missing, binding fails.
 */
package com.telvotia.fippedclassroom.salary.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class SalaryAddProjectActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.salary.view.activity.SalaryAddProjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tv_department'");
    target.tv_department = finder.castView(view, R.id.tv_department, "field 'tv_department'");
  }

  @Override public void unbind(T target) {
    target.tv_department = null;
  }
}
