/*
 * Wires a BaseScoreActivity's container and segment control from its layout into the activity's
 * fields, and routes back-button clicks to its OnclickFinish method. bind looks views up by id, so
 * it can only work once the activity's layout has been set.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.SegmentControl;

public class BaseScoreActivity$$ViewBinder<T extends BaseScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.segment_control, "field 'segment_control'");
    target.segment_control = finder.castView(view, R.id.segment_control, "field 'segment_control'");
    // The back button is not stored in a field. Only its listener holds the target, and the
    // debouncing listener collapses rapid repeat clicks into one call.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'OnclickFinish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnclickFinish();
        }
      });
  }

  /**
   * Only the two fields are cleared. The click listener stays attached to the back button view.
   */
  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public void unbind(final T target) {
    target.container = null;
    target.segment_control = null;
  }
}
