/*
 * Binds the detail list and the title text of SalaryTeacherDetailActivity to their views by id,
 * and nulls both fields again in unbind.
 */
package com.telvotia.fippedclassroom.salary.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class SalaryTeacherDetailActivity$$ViewBinder<T extends SalaryTeacherDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string only names the field in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.list_salary_query, "field 'mList'");
    target.mList = finder.castView(view, R.id.list_salary_query, "field 'mList'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override
  public void unbind(T target) {
    target.mList = null;
    target.tv_title = null;
  }
}
