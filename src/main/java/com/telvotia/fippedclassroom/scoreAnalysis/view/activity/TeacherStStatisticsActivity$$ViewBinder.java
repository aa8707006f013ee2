/*
 * Binds the score ListView from the inflated layout into TeacherStStatisticsActivity.listView and
 * sets it to null in unbind. findRequiredView makes bind fail if the id is missing.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class TeacherStStatisticsActivity$$ViewBinder<T extends TeacherStStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_subject_result, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.lv_subject_result, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
