/*
 * ButterKnife binder for MallH5Activity: bind finds the required web view by id and casts it into
 * the activity's webview field; unbind nulls that field so the activity no longer references the
 * view.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class MallH5Activity$$ViewBinder<T extends MallH5Activity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
  }
}
