/*
 * Connects the order-confirmation screen's views to the activity's fields and click handlers. bind
 * looks up each view by id in source through the Finder, casts it and stores it in the target. For
 * four ids it also attaches a debouncing click listener that passes the clicked view to the
 * matching target method. unbind later sets every field that bind filled back to null.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

/**
 * The type parameter T lets one binder serve EBusinessMakeSureOrder or a subclass. Fields are
 * written directly, so they must stay visible to this package.
 */
public class EBusinessMakeSureOrder$$ViewBinder<T extends com.telvotia.fippedclassroom.ebusness.view.activity.EBusinessMakeSureOrder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, so each listener captures the final target rather than
    // view.
    View view;
    // If ll_go_adress is missing, bind fails here instead of leaving a null field to break later.
    view = finder.findRequiredView(source, R.id.ll_go_adress, "field 'llGoAdress' and method 'createAddress'");
    target.llGoAdress = finder.castView(view, R.id.ll_go_adress, "field 'llGoAdress'");
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // double tap calls createAddress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createAddress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_phoneNum, "field 'tvPhoneNum'");
    target.tvPhoneNum = finder.castView(view, R.id.tv_phoneNum, "field 'tvPhoneNum'");
    view = finder.findRequiredView(source, R.id.tv_adresscontent, "field 'tvAdresscontent'");
    target.tvAdresscontent = finder.castView(view, R.id.tv_adresscontent, "field 'tvAdresscontent'");
    // Same pattern as above: this image fills ivDescExprence and also opens the explanation screen
    // on click.
    view = finder.findRequiredView(source, R.id.iv_desc_exprence, "field 'ivDescExprence' and method 'goToExpenceInfo'");
    target.ivDescExprence = finder.castView(view, R.id.iv_desc_exprence, "field 'ivDescExprence'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToExpenceInfo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toggleExpence, "field 'toggleExpence'");
    target.toggleExpence = finder.castView(view, R.id.toggleExpence, "field 'toggleExpence'");
    view = finder.findRequiredView(source, R.id.iv_desc_conupon, "field 'ivDescConupon' and method 'goToconupon'");
    target.ivDescConupon = finder.castView(view, R.id.iv_desc_conupon, "field 'ivDescConupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToconupon(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.arrow_coupon, "field 'arrowCoupon'");
    target.arrowCoupon = finder.castView(view, R.id.arrow_coupon, "field 'arrowCoupon'");
    view = finder.findRequiredView(source, R.id.tv_exprence, "field 'tvExprence'");
    target.tvExprence = finder.castView(view, R.id.tv_exprence, "field 'tvExprence'");
    view = finder.findRequiredView(source, R.id.tv_conupon, "field 'tvConupon'");
    target.tvConupon = finder.castView(view, R.id.tv_conupon, "field 'tvConupon'");
    view = finder.findRequiredView(source, R.id.rl_vorchoers, "field 'rl_vorchoers'");
    target.rl_vorchoers = finder.castView(view, R.id.rl_vorchoers, "field 'rl_vorchoers'");
    view = finder.findRequiredView(source, R.id.tv_select_priceed, "field 'tv_select_priceed'");
    target.tv_select_priceed = finder.castView(view, R.id.tv_select_priceed, "field 'tv_select_priceed'");
    view = finder.findRequiredView(source, R.id.tv_conupon_price, "field 'tvConuponPrice'");
    target.tvConuponPrice = finder.castView(view, R.id.tv_conupon_price, "field 'tvConuponPrice'");
    view = finder.findRequiredView(source, R.id.tv_express_price, "field 'tv_express_price'");
    target.tv_express_price = finder.castView(view, R.id.tv_express_price, "field 'tv_express_price'");
    view = finder.findRequiredView(source, R.id.rl_title_conupon, "field 'rlTitleConupon'");
    target.rlTitleConupon = finder.castView(view, R.id.rl_title_conupon, "field 'rlTitleConupon'");
    // lines is declared as a plain View, so it is stored without castView.
    view = finder.findRequiredView(source, R.id.lines, "field 'lines'");
    target.lines = view;
    // The pay button is looked up only to attach its listener. No field holds it, which is why
    // unbind does not touch it.
    view = finder.findRequiredView(source, R.id.tv_payMoneyTotal, "method 'clickPayMoney'");
    // Debouncing matters most here, because each run of clickPayMoney asks the presenter to create
    // an order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPayMoney(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llGoAdress = null;
    target.mListView = null;
    target.progressLayout = null;
    target.totalPrice = null;
    target.tvUserName = null;
    target.tvPhoneNum = null;
    target.tvAdresscontent = null;
    target.ivDescExprence = null;
    target.toggleExpence = null;
    target.ivDescConupon = null;
    target.arrowCoupon = null;
    target.tvExprence = null;
    target.tvConupon = null;
    target.rl_vorchoers = null;
    target.tv_select_priceed = null;
    target.tvConuponPrice = null;
    target.tv_express_price = null;
    target.rlTitleConupon = null;
    target.lines = null;
  }
}
