/*
 * Binds the list and progress views from the inflated fragment layout onto a
 * BaseFourmListFragment. It also clears them again when the fragment is unbound. bind looks up
 * each view by id, fails with the quoted field name if the view is missing, and casts it to the
 * field's type.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class BaseFourmListFragment$$ViewBinder<T extends BaseFourmListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'forumListView'");
    target.forumListView = (AbPullListView) finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'forumListView'");
    view = (View) finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = (ProgressLayout) finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
  }

  /**
   * Nulls both view fields, so code running after the view is destroyed must check them for null
   * before use.
   */
  @Override public void unbind(T target) {
    target.forumListView = null;
    target.progressLayout = null;
  }
}
