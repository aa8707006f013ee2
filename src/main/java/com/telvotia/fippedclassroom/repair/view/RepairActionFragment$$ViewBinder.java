/*
 * Binds the five view fields of RepairActionFragment from a layout source by resource id, casting
 * each view to its field's type, and sets them back to null on unbind.
 */
package com.telvotia.fippedclassroom.repair.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class RepairActionFragment$$ViewBinder<T extends com.telvotia.fippedclassroom.repair.view.RepairActionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menuTerm, "field 'menuTerm'");
    target.menuTerm = finder.castView(view, R.id.menuTerm, "field 'menuTerm'");
    // The menuType view is stored in the field menuState. findRequiredView fails on any id missing
    // from the layout, so all five views must exist there.
    view = finder.findRequiredView(source, R.id.menuType, "field 'menuState'");
    target.menuState = finder.castView(view, R.id.menuType, "field 'menuState'");
    view = finder.findRequiredView(source, R.id.menuDepartment, "field 'menuDepartment'");
    target.menuDepartment = finder.castView(view, R.id.menuDepartment, "field 'menuDepartment'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
  }

  /**
   * Nulling every bound field lets the fragment's null checks on progressLayout and mListView
   * detect that its view is gone.
   */
  @Override public void unbind(T target) {
    target.menuTerm = null;
    target.menuState = null;
    target.menuDepartment = null;
    target.mListView = null;
    target.progressLayout = null;
  }
}
