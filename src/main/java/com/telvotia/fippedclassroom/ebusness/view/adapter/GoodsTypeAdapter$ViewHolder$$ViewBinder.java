/*
 * Binds the image and name views of a GoodsTypeAdapter row to its ViewHolder by id, failing
 * through findRequiredView with the field name if either id is missing; unbind nulls both fields.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class GoodsTypeAdapter$ViewHolder$$ViewBinder<T extends GoodsTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type_img, "field 'typeImg'");
    target.typeImg = finder.castView(view, R.id.type_img, "field 'typeImg'");
    view = finder.findRequiredView(source, R.id.tv_typename, "field 'tvTypename'");
    target.tvTypename = finder.castView(view, R.id.tv_typename, "field 'tvTypename'");
  }

  @Override public void unbind(T target) {
    target.typeImg = null;
    target.tvTypename = null;
  }
}
