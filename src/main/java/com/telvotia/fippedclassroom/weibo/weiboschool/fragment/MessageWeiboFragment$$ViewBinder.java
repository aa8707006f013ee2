/*
 * Connects the fragment's delete-bar views to its public fields and sends taps on three of them to
 * the fragment's handler methods. bind looks up each id in the inflated layout and stores the cast
 * view. unbind clears those fields again.
 */
package com.telvotia.fippedclassroom.weibo.weiboschool.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class MessageWeiboFragment$$ViewBinder<T extends com.telvotia.fippedclassroom.weibo.weiboschool.fragment.MessageWeiboFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description is
    // used in that error message, so renaming a view id in the layout breaks binding at runtime.
    view = finder.findRequiredView(source, R.id.rl_deleteBottomView, "field 'rl_deleteBottomView'");
    target.rl_deleteBottomView = finder.castView(view, R.id.rl_deleteBottomView, "field 'rl_deleteBottomView'");
    view = finder.findRequiredView(source, R.id.tv_delelteall, "field 'tv_delelteall' and method 'onClickDeletleAllText'");
    target.tv_delelteall = finder.castView(view, R.id.tv_delelteall, "field 'tv_delelteall'");
    // DebouncingOnClickListener ignores rapid repeat taps, so each button's handler runs once per
    // burst of taps rather than once per tap.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickDeletleAllText();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_delelteCancle, "field 'tv_delelteCancle' and method 'onClickDelelteFinish'");
    target.tv_delelteCancle = finder.castView(view, R.id.tv_delelteCancle, "field 'tv_delelteCancle'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickDelelteFinish();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_delelteDone, "field 'tv_delelteDone' and method 'onClickDelelteAction'");
    target.tv_delelteDone = finder.castView(view, R.id.tv_delelteDone, "field 'tv_delelteDone'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickDelelteAction();
        }
      });
  }

  /**
   * Only the four fields are cleared here; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.rl_deleteBottomView = null;
    target.tv_delelteall = null;
    target.tv_delelteCancle = null;
    target.tv_delelteDone = null;
  }
}
