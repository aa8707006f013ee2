/*
 * Wires TeacherLeaveFragment's two drop-down filter menus, its pull list and its progress layout
 * into the fragment's fields. bind resolves each id in the source as a required view, so a missing
 * id makes binding fail. It then casts each view to its field type. unbind sets the four fields
 * back to null, and the fragment's later callbacks null-check several of them.
 */
package com.telvotia.fippedclassroom.leave.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class TeacherLeaveFragment$$ViewBinder<T extends com.telvotia.fippedclassroom.leave.view.fragment.TeacherLeaveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.menuDay, "field 'menuDay'");
    target.menuDay = (DropCleanDownMenu) finder.castView(view, R.id.menuDay, "field 'menuDay'");
    view = (View) finder.findRequiredView(source, R.id.menuType, "field 'menuType'");
    target.menuType = (DropCleanDownMenu) finder.castView(view, R.id.menuType, "field 'menuType'");
    view = (View) finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = (AbPullListView) finder.castView(view, R.id.mListView, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = (ProgressLayout) finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView.
   */
  @Override public void unbind(T target) {
    target.menuDay = null;
    target.menuType = null;
    target.mListView = null;
    target.progressLayout = null;
  }
}
