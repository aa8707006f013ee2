/*
 * Stores the activity's sliding tab view into mAbSlidingTabView during bind, failing with the
 * named field if the id is missing, and clears the field on unbind. HomeStatsActivity sets its
 * layout before calling bind.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.sliding.AbSlidingTabView;
import com.telvotia.fippedclassroom.R;

public class HomeStatsActivity$$ViewBinder<T extends HomeStatsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'");
    target.mAbSlidingTabView = finder.castView(view, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'");
  }

  @Override public void unbind(T target) {
    target.mAbSlidingTabView = null;
  }
}
