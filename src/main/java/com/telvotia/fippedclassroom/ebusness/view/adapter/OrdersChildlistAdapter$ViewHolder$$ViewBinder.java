/*
 * Attaches the five widget fields of a goods row holder (image, name, price, kind and count) to
 * views in the row, and detaches them. bind resolves each id through the finder, which reports the
 * quoted field description if the view is missing or of another type; unbind nulls the same
 * fields.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class OrdersChildlistAdapter$ViewHolder$$ViewBinder<T extends OrdersChildlistAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id is looked up before the cast, so a missing view and a view of the wrong type fail
    // with distinct errors that both name the field.
    view = finder.findRequiredView(source, R.id.iv_suggestImage, "field 'ivSuggestImage'");
    target.ivSuggestImage = finder.castView(view, R.id.iv_suggestImage, "field 'ivSuggestImage'");
    view = finder.findRequiredView(source, R.id.tv_goodsName, "field 'tv_goodsName'");
    target.tv_goodsName = finder.castView(view, R.id.tv_goodsName, "field 'tv_goodsName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_kindName, "field 'tvKindName'");
    target.tvKindName = finder.castView(view, R.id.tv_kindName, "field 'tvKindName'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
  }

  @Override public void unbind(T target) {
    target.ivSuggestImage = null;
    target.tv_goodsName = null;
    target.tvPrice = null;
    target.tvKindName = null;
    target.tv_count = null;
  }
}
