/*
 * Connects the goods detail fragment to its inflated layout. bind looks up each required view by
 * id in source, casts it, and stores it in the matching field of target. It then sets a click
 * listener that forwards taps on the comments button to gotoCommentActivity. unbind clears the
 * same eleven fields, so the fragment stops holding the old view tree; the listener stays on the
 * button itself. The ids and fields here must stay in step with the @Bind and @OnClick annotations
 * on the fragment.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.NoScrollListView;

/**
 * Typed on T so the same lookups serve the fragment and any subclass of it.
 */
public class GoodsDetailFragmet$$ViewBinder<T extends GoodsDetailFragmet> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and its message names the field
   * given in the last argument. A layout missing any of these ids therefore stops binding at the
   * first missing one instead of leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.suggestImage, "field 'suggestImage'");
    target.suggestImage = finder.castView(view, R.id.suggestImage, "field 'suggestImage'");
    view = finder.findRequiredView(source, R.id.tv_goodsName, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goodsName, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_yunfeiPrice, "field 'tvYunfeiPrice'");
    target.tvYunfeiPrice = finder.castView(view, R.id.tv_yunfeiPrice, "field 'tvYunfeiPrice'");
    view = finder.findRequiredView(source, R.id.listview_score, "field 'listviewScore'");
    target.listviewScore = finder.castView(view, R.id.listview_score, "field 'listviewScore'");
    view = finder.findRequiredView(source, R.id.tv_voucherprice, "field 'tvVoucherprice'");
    target.tvVoucherprice = finder.castView(view, R.id.tv_voucherprice, "field 'tvVoucherprice'");
    view = finder.findRequiredView(source, R.id.tv_exprencePrice, "field 'tvExprencePrice'");
    target.tvExprencePrice = finder.castView(view, R.id.tv_exprencePrice, "field 'tvExprencePrice'");
    view = finder.findRequiredView(source, R.id.voucherTag, "field 'voucherTag'");
    target.voucherTag = finder.castView(view, R.id.voucherTag, "field 'voucherTag'");
    view = finder.findRequiredView(source, R.id.exprenceTag, "field 'exprenceTag'");
    target.exprenceTag = finder.castView(view, R.id.exprenceTag, "field 'exprenceTag'");
    view = finder.findRequiredView(source, R.id.tv_resourepriceTag, "field 'ResourepriceTitle'");
    target.ResourepriceTitle = finder.castView(view, R.id.tv_resourepriceTag, "field 'ResourepriceTitle'");
    view = finder.findRequiredView(source, R.id.tv_resoureprice, "field 'tvResoureprice'");
    target.tvResoureprice = finder.castView(view, R.id.tv_resoureprice, "field 'tvResoureprice'");
    // The button is looked up only to attach the listener and is not stored in a field.
    // DebouncingOnClickListener drops clicks that follow too quickly, so one tap opens the comment
    // screen once.
    view = finder.findRequiredView(source, R.id.bt_watchComments, "method 'gotoCommentActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoCommentActivity();
      }
    });
  }

  /**
   * Nulls only the stored view fields. It leaves the button listener in place and does not touch
   * views the fragment found on its own.
   */
  @Override public void unbind(T target) {
    target.suggestImage = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.tvYunfeiPrice = null;
    target.listviewScore = null;
    target.tvVoucherprice = null;
    target.tvExprencePrice = null;
    target.voucherTag = null;
    target.exprenceTag = null;
    target.ResourepriceTitle = null;
    target.tvResoureprice = null;
  }
}
