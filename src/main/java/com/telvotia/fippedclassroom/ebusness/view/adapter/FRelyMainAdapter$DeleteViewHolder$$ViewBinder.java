/*
 * Connects the six views of a removed-reply row to the fields of FRelyMainAdapter.DeleteViewHolder
 * by resource id, and releases them on unbind. ButterKnife.bind in that holder's constructor puts
 * this binder to use.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class FRelyMainAdapter$DeleteViewHolder$$ViewBinder<T extends FRelyMainAdapter.DeleteViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each id is looked up with findRequiredView, which throws when the layout lacks it. castView
   * then gives the field's declared type, and the quoted field name labels any such error.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_postPosition, "field 'tvPostPosition'");
    target.tvPostPosition = finder.castView(view, R.id.tv_postPosition, "field 'tvPostPosition'");
    view = finder.findRequiredView(source, R.id.clientType, "field 'clientType'");
    target.clientType = finder.castView(view, R.id.clientType, "field 'clientType'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer refers to the row's views.
   */
  @Override
  public void unbind(T target) {
    target.ivAvatar = null;
    target.tvName = null;
    target.tvPostPosition = null;
    target.clientType = null;
    target.tvContent = null;
    target.tvTime = null;
  }
}
