/*
 * Binds CourseDirActivity's main container by id, failing at bind time if the view is missing or
 * is not a LinearLayout; unbinding clears the field. No click handlers are wired.
 */
package com.telvotia.fippedclassroom.videocourse.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class CourseDirActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.videocourse.view.activity.CourseDirActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main, "field 'll_main'");
    target.ll_main = (LinearLayout) finder.castView(view, R.id.main, "field 'll_main'");
  }

  @Override public void unbind(T target) {
    target.ll_main = null;
  }
}
