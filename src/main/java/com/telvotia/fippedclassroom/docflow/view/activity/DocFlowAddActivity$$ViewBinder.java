/*
 * Wires the DocFlowAddActivity layout views into the activity's public fields and releases them
 * again. bind looks up each required view by its id in source, casts it to the field's widget type
 * and assigns it; the string argument names the field in any lookup or cast error.
 */
package com.telvotia.fippedclassroom.docflow.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class DocFlowAddActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.docflow.view.activity.DocFlowAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.readman, "field 'tv_readman'");
    target.tv_readman = (TextView) finder.castView(view, R.id.readman, "field 'tv_readman'");
    view = (View) finder.findRequiredView(source, R.id.tv_checkman, "field 'tv_checkman'");
    target.tv_checkman = (TextView) finder.castView(view, R.id.tv_checkman, "field 'tv_checkman'");
    view = (View) finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = (EditText) finder.castView(view, R.id.et_title, "field 'et_title'");
    view = (View) finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = (EditText) finder.castView(view, R.id.et_content, "field 'et_content'");
    view = (View) finder.findRequiredView(source, R.id.sp_department, "field 'sp_department'");
    target.sp_department = (Spinner) finder.castView(view, R.id.sp_department, "field 'sp_department'");
  }

  /**
   * Must clear exactly the fields that bind sets, so the views are no longer held; a field added
   * to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.tv_readman = null;
    target.tv_checkman = null;
    target.et_title = null;
    target.et_content = null;
    target.sp_department = null;
  }
}
