/*
 * Connects the goods-search screen's search box, grid, load-more container, pull-to-refresh frame
 * and progress layout to their fields. bind looks up each required id in turn. It attaches
 * debouncing click listeners for the back and search buttons. unbind clears only the five view
 * fields.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class EbusssSearchActy$$ViewBinder<T extends EbusssSearchActy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is missing, so every one of
    // these views must exist in the search layout.
    view = finder.findRequiredView(source, R.id.et_searchName, "field 'etSearchName'");
    target.etSearchName = finder.castView(view, R.id.et_searchName, "field 'etSearchName'");
    view = finder.findRequiredView(source, R.id.goods_gridlist, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.goods_gridlist, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.load_more_grid_view_container, "field 'loadMoreContainer'");
    target.loadMoreContainer = finder.castView(view, R.id.load_more_grid_view_container, "field 'loadMoreContainer'");
    view = finder.findRequiredView(source, R.id.load_more_grid_view_ptr_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.load_more_grid_view_ptr_frame, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    // iv_back and tv_search are wired only to handlers and get no field, so unbind has nothing to
    // null for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'searchGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchGoods(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etSearchName = null;
    target.mGridView = null;
    target.loadMoreContainer = null;
    target.mPtrFrameLayout = null;
    target.progressLayout = null;
  }
}
