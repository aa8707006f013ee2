/*
 * Binds the view with id mListView to HomeWrokStatsBase.mAbPullListView and clears it on unbind;
 * findRequiredView makes binding fail if that view is missing.
 */
package com.telvotia.fippedclassroom.homework.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;

public class HomeWrokStatsBase$$ViewBinder<T extends HomeWrokStatsBase> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mAbPullListView'");
    target.mAbPullListView = finder.castView(view, R.id.mListView, "field 'mAbPullListView'");
  }

  @Override
  public void unbind(T target) {
    target.mAbPullListView = null;
  }
}
