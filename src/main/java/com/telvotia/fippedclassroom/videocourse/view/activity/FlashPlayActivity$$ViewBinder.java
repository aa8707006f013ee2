/*
 * Binds FlashPlayActivity's webview field to the R.id.webview view found in the given source,
 * fails through findRequiredView if that view is missing, and clears the field again in unbind.
 */
package com.telvotia.fippedclassroom.videocourse.view.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class FlashPlayActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.videocourse.view.activity.FlashPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
  }
}
