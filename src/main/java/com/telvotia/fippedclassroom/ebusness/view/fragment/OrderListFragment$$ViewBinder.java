/*
 * Generated ButterKnife binder that fills OrderListFragment's mListView and progressLayout from
 * the inflated view and routes clicks on the back view to finishBack.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so the layout must contain mListView,
    // progressLayout and back.
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    // The back view is only given a debouncing click listener, which drops rapid repeat clicks,
    // and is not stored in a field, so unbind clears only the two bound fields.
    view = finder.findRequiredView(source, R.id.back, "method 'finishBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.finishBack(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.progressLayout = null;
  }
}
