/*
 * Copies four views from an inflated layout into the matching fields of a GoodsListFragment, and
 * clears them again. bind looks up each id with findRequiredView, which fails if the id is absent.
 * It then casts the view to the field's declared type. unbind must run when the fragment's view is
 * torn down, so that no views stay referenced.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class GoodsListFragment$$ViewBinder<T extends com.telvotia.fippedclassroom.ebusness.view.fragment.GoodsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_more_grid_view_ptr_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.load_more_grid_view_ptr_frame, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.goods_gridlist, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.goods_gridlist, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.load_more_grid_view_container, "field 'loadMoreContainer'");
    target.loadMoreContainer = finder.castView(view, R.id.load_more_grid_view_container, "field 'loadMoreContainer'");
  }

  /**
   * The fragment's null checks in showGoodsList and showError depend on these fields being nulled,
   * so that a response arriving after onDestroyView is ignored.
   */
  @Override public void unbind(T target) {
    target.mPtrFrameLayout = null;
    target.mGridView = null;
    target.progressLayout = null;
    target.loadMoreContainer = null;
  }
}
