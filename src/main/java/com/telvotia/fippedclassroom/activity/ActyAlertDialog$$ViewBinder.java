/*
 * Binds the dialog's image and close fields to views found by id. findRequiredView fails when
 * either view is missing from the layout.
 */
package com.telvotia.fippedclassroom.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class ActyAlertDialog$$ViewBinder<T extends com.telvotia.fippedclassroom.activity.ActyAlertDialog> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_acty_view, "field 'ivActyView'");
    target.ivActyView = finder.castView(view, R.id.iv_acty_view, "field 'ivActyView'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
  }

  /**
   * Nulls both fields so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivActyView = null;
    target.ivClose = null;
  }
}
