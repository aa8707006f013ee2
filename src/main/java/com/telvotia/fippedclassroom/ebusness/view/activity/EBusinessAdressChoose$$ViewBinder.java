/*
 * Attaches the address chooser's views: bind finds the list and progress layout by id under
 * source, casts them and stores them on the target, and wires the add-address button to
 * addNewAdress; unbind clears the two fields.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class EBusinessAdressChoose$$ViewBinder<T extends EBusinessAdressChoose> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = (ProgressLayout) finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.bt_addnewaddress, "method 'addNewAdress'");
    // The debouncing listener forwards the tap, with the clicked view, to the target's
    // addNewAdress.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addNewAdress(p0);
      }
    });
  }

  /**
   * The button's click listener set in bind stays attached; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.progressLayout = null;
  }
}
