/*
 * Binds the six views of StudentCouserSelection's layout into the fragment's public fields,
 * casting each to its field's type, and routes clicks on the submit view to onSubmit. The fragment
 * calls bind once its view exists, and unbind clears the same fields so the fragment keeps no
 * references to a discarded view tree.
 */
package com.telvotia.fippedclassroom.coureselection.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class StudentCouserSelection$$ViewBinder<T extends com.telvotia.fippedclassroom.coureselection.view.fragment.StudentCouserSelection> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, so each of these layout ids
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.gv_selection, "field 'gv_selection'");
    target.gv_selection = finder.castView(view, R.id.gv_selection, "field 'gv_selection'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.tv_suggest, "field 'tv_suggest'");
    target.tv_suggest = finder.castView(view, R.id.tv_suggest, "field 'tv_suggest'");
    view = finder.findRequiredView(source, R.id.tv_term, "field 'tv_term'");
    target.tv_term = finder.castView(view, R.id.tv_term, "field 'tv_term'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, which keeps a quick double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the click listener stays on the view and goes away with the view
    // itself.
    target.gv_selection = null;
    target.progressLayout = null;
    target.tv_suggest = null;
    target.tv_term = null;
    target.tv_date = null;
    target.submit = null;
  }
}
