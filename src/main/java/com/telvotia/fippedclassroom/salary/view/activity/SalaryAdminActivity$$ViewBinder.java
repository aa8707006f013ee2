/*
 * Binds the admin activity's iv_back and iv_addProject fields to the views with those ids in the
 * source, and clears both on unbind. A missing view makes binding fail.
 */
package com.telvotia.fippedclassroom.salary.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class SalaryAdminActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.salary.view.activity.SalaryAdminActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.iv_addProject, "field 'iv_addProject'");
    target.iv_addProject = finder.castView(view, R.id.iv_addProject, "field 'iv_addProject'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.iv_addProject = null;
  }
}
