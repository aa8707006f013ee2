/*
 * Connects NoticeAddUserActivity's sliding tab field to its layout view. bind looks up the
 * required view by id, casts it and stores it in the target, and unbind sets the field back to
 * null so the activity no longer holds the view.
 */
package com.telvotia.fippedclassroom.notice.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.sliding.AbSlidingTabView;
import com.telvotia.fippedclassroom.R;

public class NoticeAddUserActivity$$ViewBinder<T extends NoticeAddUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'");
    target.mAbSlidingTabView = finder.castView(view, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'");
  }

  @Override
  public void unbind(T target) {
    target.mAbSlidingTabView = null;
  }
}
