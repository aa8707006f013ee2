/*
 * Wires a MyLeaveFragment's list and progress views from a layout into its fields, and clears them
 * again. bind looks up each id in the source as a required view, casts it to the field's type and
 * assigns it. unbind sets the same two fields back to null so the views can be released.
 */
package com.telvotia.fippedclassroom.leave.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class MyLeaveFragment$$ViewBinder<T extends com.telvotia.fippedclassroom.leave.view.fragment.MyLeaveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = (AbPullListView) finder.castView(view, R.id.mListView, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = (ProgressLayout) finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.progressLayout = null;
  }
}
