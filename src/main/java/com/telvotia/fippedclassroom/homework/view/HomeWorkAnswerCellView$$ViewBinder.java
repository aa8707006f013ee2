/*
 * Connects the six views in a homework answer cell's layout to that cell's public fields, and
 * nulls the fields again on unbind. ButterKnife.bind in HomeWorkAnswerCellView.initView is what
 * calls bind.
 */
package com.telvotia.fippedclassroom.homework.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.BoxGridLayout;

public class HomeWorkAnswerCellView$$ViewBinder<T extends HomeWorkAnswerCellView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails at bind time if any id is missing from the layout. castView casts each
   * view to its field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'iv_voice'");
    target.iv_voice = finder.castView(view, R.id.iv_voice, "field 'iv_voice'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_work_time, "field 'tv_work_time'");
    target.tv_work_time = finder.castView(view, R.id.tv_work_time, "field 'tv_work_time'");
    view = finder.findRequiredView(source, R.id.expandable_text, "field 'expandable_text'");
    target.expandable_text = finder.castView(view, R.id.expandable_text, "field 'expandable_text'");
    view = finder.findRequiredView(source, R.id.lv_gridView, "field 'lv_gridView'");
    target.lv_gridView = finder.castView(view, R.id.lv_gridView, "field 'lv_gridView'");
  }

  /**
   * Clears the field references so the cell stops holding its views. Listeners already set on
   * those views are not removed.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.iv_voice = null;
    target.tv_username = null;
    target.tv_work_time = null;
    target.expandable_text = null;
    target.lv_gridView = null;
  }
}
