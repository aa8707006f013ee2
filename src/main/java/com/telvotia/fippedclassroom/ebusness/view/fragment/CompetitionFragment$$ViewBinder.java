/*
 * Binds CompetitionFragment's list view and progress layout to views from the frag_compettionlist
 * layout, and clears both fields on unbind.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

/**
 * Each findRequiredView call throws if its id is missing, so a layout without either view fails at
 * bind time.
 */
public class CompetitionFragment$$ViewBinder<T extends CompetitionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mAbPullListView, "field 'mAbPullListView'");
    target.mAbPullListView = finder.castView(view, R.id.mAbPullListView, "field 'mAbPullListView'");
    view = finder.findRequiredView(source, R.id.mProgressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.mProgressLayout, "field 'progressLayout'");
  }

  /**
   * Nulling progressLayout here is what the fragment's null checks guard against when a late
   * callback arrives.
   */
  @Override public void unbind(T target) {
    target.mAbPullListView = null;
    target.progressLayout = null;
  }
}
