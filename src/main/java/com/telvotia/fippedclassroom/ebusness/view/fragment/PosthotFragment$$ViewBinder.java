/*
 * Connects PosthotFragment's two view fields to views in its inflated layout, and later releases
 * them. bind finds each required view by id, throwing if it is missing, then casts it to the
 * field's type. unbind sets both fields to null so the fragment no longer holds the views.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.xrecyclerview.XRecyclerView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class PosthotFragment$$ViewBinder<T extends com.telvotia.fippedclassroom.ebusness.view.fragment.PosthotFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.goods_RecyclerView, "field 'goodsRecyclerView'");
    target.goodsRecyclerView = (XRecyclerView) finder.castView(view, R.id.goods_RecyclerView, "field 'goodsRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = (ProgressLayout) finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
  }

  /**
   * Runs when the view is destroyed; after this, any code that touches these fields must check
   * them for null.
   */
  @Override public void unbind(T target) {
    target.goodsRecyclerView = null;
    target.progressLayout = null;
  }
}
