/*
 * Binds the ListView with id mList into DocFlowClassActivity.mList by a required lookup and cast,
 * and unbind sets that field back to null so the view is released.
 */
package com.telvotia.fippedclassroom.docflow.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class DocFlowClassActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.docflow.view.activity.DocFlowClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.mList, "field 'mList'");
    target.mList = (ListView) finder.castView(view, R.id.mList, "field 'mList'");
  }

  @Override public void unbind(T target) {
    target.mList = null;
  }
}
