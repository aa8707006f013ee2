/*
 * Binds DocFlowMembersActivity's only list. bind finds the required R.id.mList view in the source
 * and casts it into the target's public mList field, and unbind sets that field back to null.
 */
package com.telvotia.fippedclassroom.docflow.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class DocFlowMembersActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.docflow.view.activity.DocFlowMembersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mList, "field 'mList'");
    target.mList = finder.castView(view, R.id.mList, "field 'mList'");
  }

  @Override public void unbind(T target) {
    target.mList = null;
  }
}
