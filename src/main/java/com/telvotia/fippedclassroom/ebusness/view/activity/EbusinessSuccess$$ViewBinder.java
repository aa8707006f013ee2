/*
 * Wires the purchase-success screen's single button to its goSomeWhere handler through a
 * ButterKnife debouncing click listener.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class EbusinessSuccess$$ViewBinder<T extends EbusinessSuccess> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_gosomewhere, "method 'goSomeWhere'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSomeWhere(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
