/*
 * Pulls the list fragment's recycler view and progress layout out of the inflated layout into its
 * fields, and sets both back to null on unbind.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.xrecyclerview.XRecyclerView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class GoodsReclcyeviewListFragment$$ViewBinder<T extends GoodsReclcyeviewListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.goods_RecyclerView, "field 'goods_RecyclerView'");
    target.goods_RecyclerView = finder.castView(view, R.id.goods_RecyclerView, "field 'goods_RecyclerView'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
  }

  /**
   * Nulling both fields here is what lets the fragment's showGoodsList detect that its view is
   * gone.
   */
  @Override public void unbind(T target) {
    target.goods_RecyclerView = null;
    target.progressLayout = null;
  }
}
