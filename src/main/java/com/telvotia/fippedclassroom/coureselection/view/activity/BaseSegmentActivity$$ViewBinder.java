/*
 * Looks up the four views that BaseSegmentActivity declares with @Bind, casts each to its field's
 * type and stores it, then hooks the back button to OnclickFinish; unbind nulls those fields
 * again.
 */
package com.telvotia.fippedclassroom.coureselection.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class BaseSegmentActivity$$ViewBinder<T extends BaseSegmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_myclassview, "field 'ivMyclassview'");
    target.ivMyclassview = finder.castView(view, R.id.iv_myclassview, "field 'ivMyclassview'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tvSelect'");
    target.tvSelect = finder.castView(view, R.id.tv_select, "field 'tvSelect'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.segment_control, "field 'segment_control'");
    target.segment_control = finder.castView(view, R.id.segment_control, "field 'segment_control'");
    // The back button gets no field, only a click handler; the debouncing listener drops a click
    // that arrives right after another, so a quick double tap does not call OnclickFinish twice.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'OnclickFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnclickFinish();
      }
    });
  }

  /**
   * Clears only the four view fields; the listener set on iv_back stays on that view.
   */
  @Override public void unbind(T target) {
    target.ivMyclassview = null;
    target.tvSelect = null;
    target.container = null;
    target.segment_control = null;
  }
}
