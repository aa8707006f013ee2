/*
 * ButterKnife binder for BaseBadgeShowFragment. bind finds each view by resource id in the
 * inflated root and casts it into the target's package-private field. unbind sets those fields
 * back to null.
 */
package com.telvotia.fippedclassroom.badge.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class BaseBadgeShowFragment$$ViewBinder<T extends BaseBadgeShowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.rv_badge_grid, "field 'mRvBadgeGrid'");
    target.mRvBadgeGrid = finder.castView(view, R.id.rv_badge_grid, "field 'mRvBadgeGrid'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progressLayout, "field 'mProgressLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRvBadgeGrid = null;
    target.mProgressLayout = null;
  }
}
