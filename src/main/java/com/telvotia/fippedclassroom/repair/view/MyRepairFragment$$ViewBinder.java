/*
 * Wires the repair list fragment's four bound fields to views in its layout: bind looks up each id
 * under the source and casts it to the field's type, and unbind clears the same fields.
 */
package com.telvotia.fippedclassroom.repair.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class MyRepairFragment$$ViewBinder<T extends com.telvotia.fippedclassroom.repair.view.MyRepairFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The menuDay id feeds the menuTerm field and menuType feeds menuState; the quoted text only
    // names the field in failure messages.
    view = finder.findRequiredView(source, R.id.menuDay, "field 'menuTerm'");
    target.menuTerm = finder.castView(view, R.id.menuDay, "field 'menuTerm'");
    view = finder.findRequiredView(source, R.id.menuType, "field 'menuState'");
    target.menuState = finder.castView(view, R.id.menuType, "field 'menuState'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
  }

  /**
   * ButterKnife.unbind in the fragment's onDestroyView ends here, and the fragment's null checks
   * rely on these fields being cleared.
   */
  @Override public void unbind(T target) {
    target.menuTerm = null;
    target.menuState = null;
    target.mListView = null;
    target.progressLayout = null;
  }
}
