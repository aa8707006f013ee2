/*
 * Copies seven views from the activity's layout into its fields by resource id, and sets those
 * fields back to null on unbind. ButterKnife.bind in the activity's onCreate runs bind, so the
 * fields are filled before the rest of the setup uses them. Every lookup is required, so a layout
 * without one of these ids makes binding fail instead of leaving a null field.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.NoScrollGridView;

public class AddFourmActivity$$ViewBinder<T extends AddFourmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found and then cast to the field's declared type. The quoted text names the
    // field in the error raised when the id is missing or the cast fails.
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_type_choosed, "field 'tvTypeChoosed'");
    target.tvTypeChoosed = finder.castView(view, R.id.tv_type_choosed, "field 'tvTypeChoosed'");
    view = finder.findRequiredView(source, R.id.lv_video, "field 'lvVideo'");
    target.lvVideo = finder.castView(view, R.id.lv_video, "field 'lvVideo'");
    view = finder.findRequiredView(source, R.id.myGrid, "field 'myGrid'");
    target.myGrid = finder.castView(view, R.id.myGrid, "field 'myGrid'");
    view = finder.findRequiredView(source, R.id.layout03, "field 'layout03'");
    target.layout03 = finder.castView(view, R.id.layout03, "field 'layout03'");
    view = finder.findRequiredView(source, R.id.sl_bottom_more, "field 'slBottomMore'");
    target.slBottomMore = finder.castView(view, R.id.sl_bottom_more, "field 'slBottomMore'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references releases the views held by the activity. The fields must be bound
    // again before they are used.
    target.etContent = null;
    target.tvTypeChoosed = null;
    target.lvVideo = null;
    target.myGrid = null;
    target.layout03 = null;
    target.slBottomMore = null;
    target.etTitle = null;
  }
}
