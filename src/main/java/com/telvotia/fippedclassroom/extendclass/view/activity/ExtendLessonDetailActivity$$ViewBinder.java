/*
 * Binds the list and ProgressLayout fields of ExtendLessonDetailActivity from R.id.list and
 * R.id.progressLayout, throwing through findRequiredView when either id is absent, and nulls both
 * on unbind so the activity drops its view references.
 */
package com.telvotia.fippedclassroom.extendclass.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class ExtendLessonDetailActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.extendclass.view.activity.ExtendLessonDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    // castView casts to the field's declared type, so this view must be a ProgressLayout.
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.progressLayout = null;
  }
}
