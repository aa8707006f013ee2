/*
 * Finds the back image and the list view in the source and stores them on a
 * DocFlowRowMemberActivity; unbind clears both fields. Binding fails with the quoted field name if
 * either id is missing from the layout.
 */
package com.telvotia.fippedclassroom.docflow.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class DocFlowRowMemberActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.docflow.view.activity.DocFlowRowMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.mList, "field 'mList'");
    target.mList = finder.castView(view, R.id.mList, "field 'mList'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.mList = null;
  }
}
