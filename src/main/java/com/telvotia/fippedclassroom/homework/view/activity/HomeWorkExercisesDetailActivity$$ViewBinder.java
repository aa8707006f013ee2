/*
 * Connects the activity's pull-to-refresh list and its progress layout to views looked up by id in
 * the source. A missing id makes the lookup fail with the quoted field description.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class HomeWorkExercisesDetailActivity$$ViewBinder<T extends HomeWorkExercisesDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mAbPullListView'");
    target.mAbPullListView = finder.castView(view, R.id.mListView, "field 'mAbPullListView'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
  }

  /**
   * Clears both references, so the activity stops holding views from the inflated layout after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mAbPullListView = null;
    target.progressLayout = null;
  }
}
