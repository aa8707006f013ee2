/*
 * Binds the fragment's four delete-mode views and wires three of them to click handlers. Each view
 * is looked up as required in the source, cast into the matching target field, and for the three
 * text views given a debouncing listener that calls the target's handler; unbind only clears the
 * fields.
 */
package com.telvotia.fippedclassroom.weibo.weibohome.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class MessageWeiboHomeFragment$$ViewBinder<T extends com.telvotia.fippedclassroom.weibo.weibohome.fragment.MessageWeiboHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the inflated
    // layout, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.rl_deleteBottomView, "field 'rl_deleteBottomView'");
    target.rl_deleteBottomView = finder.castView(view, R.id.rl_deleteBottomView, "field 'rl_deleteBottomView'");
    view = finder.findRequiredView(source, R.id.tv_delelteall, "field 'tv_delelteall' and method 'onClickDeletleAllText'");
    target.tv_delelteall = finder.castView(view, R.id.tv_delelteall, "field 'tv_delelteall'");
    // ButterKnife's DebouncingOnClickListener ignores clicks arriving right after one it has just
    // handled, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClickDeletleAllText();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delelteCancle, "field 'tv_delelteCancle' and method 'onClickDelelteFinish'");
    target.tv_delelteCancle = finder.castView(view, R.id.tv_delelteCancle, "field 'tv_delelteCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClickDelelteFinish();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delelteDone, "field 'tv_delelteDone' and method 'onClickDelelteAction'");
    target.tv_delelteDone = finder.castView(view, R.id.tv_delelteDone, "field 'tv_delelteDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClickDelelteAction();
      }
    });
  }

  /**
   * Clears the fields so the fragment keeps no view references; the click listeners stay set on
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.rl_deleteBottomView = null;
    target.tv_delelteall = null;
    target.tv_delelteCancle = null;
    target.tv_delelteDone = null;
  }
}
