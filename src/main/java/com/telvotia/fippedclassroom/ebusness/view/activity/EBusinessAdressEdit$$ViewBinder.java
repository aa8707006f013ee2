/*
 * Binds the address-edit screen's views. bind looks up the list and the progress layout by id,
 * casts them into the target's fields, and puts a debouncing click listener on the add button that
 * calls addNewAdress. unbind clears the two fields again.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class EBusinessAdressEdit$$ViewBinder<T extends EBusinessAdressEdit> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    // The button itself is not kept in a field; only its listener holds a reference to the target.
    view = finder.findRequiredView(source, R.id.bt_addnewaddress, "method 'addNewAdress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addNewAdress(p0);
        }
      });
  }

  /**
   * Only the two bound fields are nulled; the click listener set in bind stays on the button.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.progressLayout = null;
  }
}
