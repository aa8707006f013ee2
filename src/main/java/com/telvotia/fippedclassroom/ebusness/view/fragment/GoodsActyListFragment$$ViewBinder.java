/*
 * Looks up four required views in the source by resource id, casts each one to the field type on
 * the target fragment, and assigns it. unbind sets all four fields back to null. The quoted field
 * names appear in the error raised when a lookup fails.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class GoodsActyListFragment$$ViewBinder<T extends GoodsActyListFragment> implements ButterKnife.ViewBinder<T> {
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
   * Once these fields are null, GoodsActyListFragment's callbacks check them before use.
   */
  @Override public void unbind(T target) {
    target.mPtrFrameLayout = null;
    target.mGridView = null;
    target.progressLayout = null;
    target.loadMoreContainer = null;
  }
}
