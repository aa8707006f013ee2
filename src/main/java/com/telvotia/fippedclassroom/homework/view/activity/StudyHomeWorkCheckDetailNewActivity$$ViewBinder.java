/*
 * Binds the activity's sliding tab view with ButterKnife: bind finds R.id.mAbSlidingTabView in the
 * source and stores it in the target's field, and unbind sets that field back to null so the view
 * is no longer held.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.sliding.AbSlidingTabView;
import com.telvotia.fippedclassroom.R;

public class StudyHomeWorkCheckDetailNewActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.homework.view.activity.StudyHomeWorkCheckDetailNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'");
    target.mAbSlidingTabView = finder.castView(view, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'");
  }

  @Override public void unbind(T target) {
    target.mAbSlidingTabView = null;
  }
}
