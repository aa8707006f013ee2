/*
 * Finds the list view with id mList in the source and stores it on a DocFlowRowClassActivity;
 * unbind sets the reference back to null.
 */
package com.telvotia.fippedclassroom.docflow.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class DocFlowRowClassActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.docflow.view.activity.DocFlowRowClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mList, "field 'mList'");
    target.mList = finder.castView(view, R.id.mList, "field 'mList'");
  }

  @Override public void unbind(T target) {
    target.mList = null;
  }
}
