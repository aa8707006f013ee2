/*
 * Copies views from a layout source into the fields of a ForumCommtDetailActy, and routes clicks
 * on the more-button to its onBtMoreClick handler. bind finds each view by resource id, casts it
 * to the field's type and assigns it. unbind sets the same eighteen fields back to null, so the
 * target holds no views after teardown.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

/**
 * The type parameter lets the same binder fill any subclass of the activity, because it only
 * touches fields that ForumCommtDetailActy declares.
 */
public class ForumCommtDetailActy$$ViewBinder<T extends ForumCommtDetailActy> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the source, so
    // every listed view must exist in the layout for binding to succeed.
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.et_sendmessage, "field 'etSendmessage'");
    target.etSendmessage = finder.castView(view, R.id.et_sendmessage, "field 'etSendmessage'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.lv_video, "field 'lvVideo'");
    target.lvVideo = finder.castView(view, R.id.lv_video, "field 'lvVideo'");
    view = finder.findRequiredView(source, R.id.myGrid, "field 'myGrid'");
    target.myGrid = finder.castView(view, R.id.myGrid, "field 'myGrid'");
    // This view's description names both the field and the method, because the view is both stored
    // and given a click listener below.
    view = finder.findRequiredView(source, R.id.bt_more, "field 'btMore' and method 'onBtMoreClick'");
    target.btMore = finder.castView(view, R.id.bt_more, "field 'btMore'");
    // DebouncingOnClickListener drops clicks that arrive too close together, so a fast double tap
    // reaches onBtMoreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtMoreClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sl_bottom_more, "field 'slBottomMore'");
    target.slBottomMore = finder.castView(view, R.id.sl_bottom_more, "field 'slBottomMore'");
    view = finder.findRequiredView(source, R.id.iv_star_btn, "field 'ivStarBtn'");
    target.ivStarBtn = finder.castView(view, R.id.iv_star_btn, "field 'ivStarBtn'");
    view = finder.findRequiredView(source, R.id.tv_star_btn1, "field 'tvStarBtn1'");
    target.tvStarBtn1 = finder.castView(view, R.id.tv_star_btn1, "field 'tvStarBtn1'");
    view = finder.findRequiredView(source, R.id.rlStar, "field 'rlStar'");
    target.rlStar = finder.castView(view, R.id.rlStar, "field 'rlStar'");
    view = finder.findRequiredView(source, R.id.tv_comment1, "field 'tvComment1'");
    target.tvComment1 = finder.castView(view, R.id.tv_comment1, "field 'tvComment1'");
    view = finder.findRequiredView(source, R.id.rlComment, "field 'rlComment'");
    target.rlComment = finder.castView(view, R.id.rlComment, "field 'rlComment'");
    view = finder.findRequiredView(source, R.id.ll_bottom_topbar, "field 'llBottomTopbar'");
    target.llBottomTopbar = finder.castView(view, R.id.ll_bottom_topbar, "field 'llBottomTopbar'");
    view = finder.findRequiredView(source, R.id.edit_bottombar, "field 'editBottombar'");
    target.editBottombar = finder.castView(view, R.id.edit_bottombar, "field 'editBottombar'");
    view = finder.findRequiredView(source, R.id.layout03, "field 'layout03'");
    target.layout03 = finder.castView(view, R.id.layout03, "field 'layout03'");
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.bottomBar = finder.castView(view, R.id.bottom_bar, "field 'bottomBar'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
  }

  @Override
  public void unbind(T target) {
    // These are the same fields that bind assigns. Clearing them keeps no references to views from
    // the destroyed layout.
    target.mListView = null;
    target.etSendmessage = null;
    target.btnSend = null;
    target.lvVideo = null;
    target.myGrid = null;
    target.btMore = null;
    target.slBottomMore = null;
    target.ivStarBtn = null;
    target.tvStarBtn1 = null;
    target.rlStar = null;
    target.tvComment1 = null;
    target.rlComment = null;
    target.llBottomTopbar = null;
    target.editBottombar = null;
    target.layout03 = null;
    target.bottomBar = null;
    target.llMain = null;
    target.progressLayout = null;
  }
}
