/*
 * Binds PublicReViewFragment's remark field and submit button from an inflated view, and wires the
 * button to makeSureOnclick.
 */
package com.telvotia.fippedclassroom.docflow.view.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class PublicReViewFragment$$ViewBinder<T extends PublicReViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, so both views must exist.
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.bt_submit, "method 'makeSureOnclick'");
    // The debouncing listener drops clicks that follow too quickly after one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.makeSureOnclick();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field is cleared; the click listener stays on the button.
    target.remark = null;
  }
}
