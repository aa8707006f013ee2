/*
 * Binds the send button of HomeWorkBottombar to its sendMsg field and routes clicks on it to
 * OnclickSendMsg through a debounced listener.
 */
package com.telvotia.fippedclassroom.homework.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class HomeWorkBottombar$$ViewBinder<T extends HomeWorkBottombar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sendMsg, "field 'sendMsg' and method 'OnclickSendMsg'");
    target.sendMsg = finder.castView(view, R.id.sendMsg, "field 'sendMsg'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnclickSendMsg();
      }
    });
  }

  /**
   * Only nulls the field. The click listener stays on the button.
   */
  @Override public void unbind(T target) {
    target.sendMsg = null;
  }
}
