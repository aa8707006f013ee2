/*
 * Binds the eight views of one cart row to the matching CartListAdapter.ViewHolder fields, looking
 * each up by id in source and casting it to the field's type, and unbind sets the same eight
 * fields back to null.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class CartListAdapter$ViewHolder$$ViewBinder<T extends CartListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name goes
    // into that error, so a row layout missing any of these ids fails at bind time instead of
    // leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    // castView casts to the field's declared type, so a view of another class under the same id
    // fails here with the same field description.
    target.checkbox = (ImageView) finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = (View) finder.findRequiredView(source, R.id.iv_suggestImage, "field 'ivSuggestImage'");
    target.ivSuggestImage = (ImageView) finder.castView(view, R.id.iv_suggestImage, "field 'ivSuggestImage'");
    view = (View) finder.findRequiredView(source, R.id.tv_goodsName, "field 'tv_goodsName'");
    target.tv_goodsName = (TextView) finder.castView(view, R.id.tv_goodsName, "field 'tv_goodsName'");
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_kindName, "field 'tvKindName'");
    target.tvKindName = (TextView) finder.castView(view, R.id.tv_kindName, "field 'tvKindName'");
    view = (View) finder.findRequiredView(source, R.id.bt_plus, "field 'btPlus'");
    target.btPlus = (Button) finder.castView(view, R.id.bt_plus, "field 'btPlus'");
    view = (View) finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = (TextView) finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = (View) finder.findRequiredView(source, R.id.bt_sub, "field 'btSub'");
    target.btSub = (Button) finder.castView(view, R.id.bt_sub, "field 'btSub'");
  }

  @Override public void unbind(T target) {
    // Every field assigned in bind is cleared here, so a field added to bind needs a matching line
    // in this method.
    target.checkbox = null;
    target.ivSuggestImage = null;
    target.tv_goodsName = null;
    target.tvPrice = null;
    target.tvKindName = null;
    target.btPlus = null;
    target.tv_count = null;
    target.btSub = null;
  }
}
