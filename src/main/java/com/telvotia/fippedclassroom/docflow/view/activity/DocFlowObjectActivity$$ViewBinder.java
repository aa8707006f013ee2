/*
 * Finds the department and subject text views in the given source and stores them on a
 * DocFlowObjectActivity; unbind clears both references again.
 */
package com.telvotia.fippedclassroom.docflow.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class DocFlowObjectActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.docflow.view.activity.DocFlowObjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id, so a layout without it breaks at bind time.
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tv_department'");
    target.tv_department = finder.castView(view, R.id.tv_department, "field 'tv_department'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tv_subject'");
    target.tv_subject = finder.castView(view, R.id.tv_subject, "field 'tv_subject'");
  }

  @Override public void unbind(T target) {
    target.tv_department = null;
    target.tv_subject = null;
  }
}
