/*
 * Connects the detail activity's userName and list_salary_person fields to views looked up in a
 * source by their resource ids, and clears both fields on unbind. Each lookup uses
 * findRequiredView, so a layout missing either view makes binding fail instead of leaving a null
 * field.
 */
package com.telvotia.fippedclassroom.salary.view.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class SalaryAdaminDetailActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.salary.view.activity.SalaryAdaminDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.list_salary_person, "field 'list_salary_person'");
    target.list_salary_person = finder.castView(view, R.id.list_salary_person, "field 'list_salary_person'");
  }

  @Override public void unbind(T target) {
    target.userName = null;
    target.list_salary_person = null;
  }
}
