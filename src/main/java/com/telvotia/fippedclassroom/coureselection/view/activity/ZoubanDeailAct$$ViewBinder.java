/*
 * Finds the list, the two drop-down menus and the progress layout of ZoubanDeailAct by id, casts
 * each to its field's type and stores it. Each view is required, so a layout missing one of these
 * ids fails at bind time.
 */
package com.telvotia.fippedclassroom.coureselection.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class ZoubanDeailAct$$ViewBinder<T extends ZoubanDeailAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.days, "field 'days'");
    target.days = finder.castView(view, R.id.days, "field 'days'");
    view = finder.findRequiredView(source, R.id.selections, "field 'selections'");
    target.selections = finder.castView(view, R.id.selections, "field 'selections'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
  }

  /**
   * Nulls the same four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.days = null;
    target.selections = null;
    target.progressLayout = null;
  }
}
