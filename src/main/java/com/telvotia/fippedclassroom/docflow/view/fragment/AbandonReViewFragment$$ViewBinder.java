/*
 * Connects the abandon-review fragment's views after inflation. bind finds the required remark
 * field and submit button in the source, stores the field on the target, and sends debounced
 * submit clicks to makeSureOnclick. unbind clears only the stored field.
 */
package com.telvotia.fippedclassroom.docflow.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class AbandonReViewFragment$$ViewBinder<T extends AbandonReViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.bt_submit, "method 'makeSureOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.makeSureOnclick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.remark = null;
  }
}
