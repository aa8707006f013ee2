/*
 * Binds the cart screen's views and click handlers onto a CartListFragment. Each view is looked up
 * by id and required to exist, with the quoted field or method name used in the failure message.
 * It is then cast to the field's type. The delete, checkout and back views get ButterKnife
 * debouncing click listeners that forward the clicked view to goToDeleteAll,
 * goToTempOrdersForAdress and finishBack. unbind clears the view fields but leaves those listeners
 * on the views.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class CartListFragment$$ViewBinder<T extends CartListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.checkbox_all, "field 'checkboxAll'");
    target.checkboxAll = (ImageView) finder.castView(view, R.id.checkbox_all, "field 'checkboxAll'");
    view = (View) finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = (TextView) finder.castView(view, R.id.total_price, "field 'totalPrice'");
    view = (View) finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = (AbPullListView) finder.castView(view, R.id.mListView, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = (ProgressLayout) finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = (View) finder.findRequiredView(source, R.id.bottom_bar, "field 'bottom_bar'");
    target.bottom_bar = (LinearLayout) finder.castView(view, R.id.bottom_bar, "field 'bottom_bar'");
    view = (View) finder.findRequiredView(source, R.id.ll_checkall, "field 'll_checkall'");
    target.ll_checkall = (LinearLayout) finder.castView(view, R.id.ll_checkall, "field 'll_checkall'");
    // The delete view is stored in a field and also gets a click handler, so one lookup serves
    // both.
    view = (View) finder.findRequiredView(source, R.id.tv_deleteAll, "field 'tv_deleteAll' and method 'goToDeleteAll'");
    target.tv_deleteAll = (TextView) finder.castView(view, R.id.tv_deleteAll, "field 'tv_deleteAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToDeleteAll(p0);
      }
    });
    // The checkout view, like the delete view, fills a field and forwards clicks to
    // goToTempOrdersForAdress.
    view = (View) finder.findRequiredView(source, R.id.tv_payMoneyTotal, "field 'tv_payMoneyTotal' and method 'goToTempOrdersForAdress'");
    target.tv_payMoneyTotal = (TextView) finder.castView(view, R.id.tv_payMoneyTotal, "field 'tv_payMoneyTotal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToTempOrdersForAdress(p0);
      }
    });
    // The back view is only given a click handler and is not stored in any field, so unbind has
    // nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.back, "method 'finishBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishBack(p0);
      }
    });
  }

  /**
   * Only the fields are nulled, so the fragment must check them before touching views after
   * onDestroyView.
   */
  @Override public void unbind(T target) {
    target.checkboxAll = null;
    target.totalPrice = null;
    target.mListView = null;
    target.progressLayout = null;
    target.bottom_bar = null;
    target.ll_checkall = null;
    target.tv_deleteAll = null;
    target.tv_payMoneyTotal = null;
  }
}
