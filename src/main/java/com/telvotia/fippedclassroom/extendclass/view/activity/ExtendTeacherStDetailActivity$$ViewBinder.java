/*
 * Attaches ExtendTeacherStDetailActivity's list view (id list) and progress layout to its public
 * fields in bind, failing if either id is missing or has the wrong type. unbind sets both fields
 * back to null.
 */
package com.telvotia.fippedclassroom.extendclass.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class ExtendTeacherStDetailActivity$$ViewBinder<T extends ExtendTeacherStDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.<AbPullListView>castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.<ProgressLayout>castView(view, R.id.progressLayout, "field 'progressLayout'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.progressLayout = null;
  }
}
