/*
 * Generated ButterKnife binder that looks up the fragment's pull-to-refresh list and progress
 * layout by resource id, casts each into the matching field, and clears both fields again on
 * unbind.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class GoodsCommentListFragment$$ViewBinder<T extends GoodsCommentListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the target field so that a missing id fails with a message saying which
    // field could not be bound.
    view = finder.findRequiredView(source, R.id.mListView, "field 'mAbPullListView'");
    target.mAbPullListView = finder.castView(view, R.id.mListView, "field 'mAbPullListView'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
  }

  /**
   * Called through ButterKnife.unbind in the fragment's onDestroyView, so the fragment stops
   * referring to views that no longer exist.
   */
  @Override public void unbind(T target) {
    target.mAbPullListView = null;
    target.progressLayout = null;
  }
}
