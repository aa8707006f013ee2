/*
 * Maps the five view fields of a pending-order goods row holder to the row's image, name, price,
 * kind and count views, and drops them again. bind resolves and casts each one through the finder,
 * failing with the quoted field description when a view is absent or of another type; unbind sets
 * all five fields to null.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class TempOrdersAdapter$ViewHolder$$ViewBinder<T extends TempOrdersAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These ids are the same ones bound for the order goods row, since both holders are filled
    // from the temporder_listitem layout.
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
