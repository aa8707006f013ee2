/*
 * Connects the product-detail screen's fields to views in its inflated layout and routes taps to
 * its handlers. bind runs once per bind call and looks up each required id in turn. For the ids
 * that have handlers, it attaches a ButterKnife debouncing click listener that forwards the tap to
 * the matching method on the target. unbind clears only the fields and leaves the listeners on the
 * views.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class EBusniessDetailAct$$ViewBinder<T extends EBusniessDetailAct>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the given description if an id is absent from the layout, so a
   * renamed or removed id fails at bind time rather than as a later null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The cart id is both stored in a field and wired to a handler, so the same view reference is
    // reused for the listener before the next lookup overwrites the variable.
    view = finder.findRequiredView(source, R.id.cart, "field 'cart' and method 'cart'");
    target.cart = finder.castView(view, R.id.cart, "field 'cart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cart();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_addToCart, "field 'tvAddToCart' and method 'addCart'");
    target.tvAddToCart = finder.castView(view, R.id.tv_addToCart, "field 'tvAddToCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addCart();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_toPay, "field 'tvToPay' and method 'tv_pay'");
    target.tvToPay = finder.castView(view, R.id.tv_toPay, "field 'tvToPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // tv_pay takes the clicked view as a parameter, so the listener passes p0 through; cart
        // and addCart take no argument.
        target.tv_pay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cartCount, "field 'tvCartCount'");
    target.tvCartCount = finder.castView(view, R.id.tv_cartCount, "field 'tvCartCount'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    // back1 has no field and only a click handler, so there is nothing to clear for it in unbind.
    view = finder.findRequiredView(source, R.id.back1, "method 'backfinish2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backfinish2(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.cart = null;
    target.tvAddToCart = null;
    target.tvToPay = null;
    target.tvCartCount = null;
    target.container = null;
  }
}
