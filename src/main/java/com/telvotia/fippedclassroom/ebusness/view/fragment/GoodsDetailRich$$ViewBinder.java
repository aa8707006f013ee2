/*
 * Stores the layout's webview in the GoodsDetailRich target on bind, found by id and cast, and
 * nulls it on unbind; bind throws if the id is missing.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.view.CustWebView;

public class GoodsDetailRich$$ViewBinder<T extends com.telvotia.fippedclassroom.ebusness.view.fragment.GoodsDetailRich> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
  }
}
