/*
 * Wires each widget field of an order row's ViewHolder to its view in the inflated row, and clears
 * them again. bind looks up every id in source through the finder, which fails with the quoted
 * field description when an id is absent or the view can't be cast to the field's type. unbind
 * sets the same seven fields back to null so the holder no longer holds the row's views.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.NoScrollListView;

public class OrderAdapter$ViewHolder$$ViewBinder<T extends OrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView locates the view by id, then castView converts
    // it to the type the field declares, so a change of a view's class in the layout shows up here
    // at bind time rather than at its first use.
    view = finder.findRequiredView(source, R.id.childgoodsListView, "field 'childgoodsListView'");
    target.childgoodsListView = finder.castView(view, R.id.childgoodsListView, "field 'childgoodsListView'");
    view = finder.findRequiredView(source, R.id.tv_orderCount, "field 'tvOrderCount'");
    target.tvOrderCount = finder.castView(view, R.id.tv_orderCount, "field 'tvOrderCount'");
    view = finder.findRequiredView(source, R.id.tv_orderPrice, "field 'tvOrderPrice'");
    target.tvOrderPrice = finder.castView(view, R.id.tv_orderPrice, "field 'tvOrderPrice'");
    view = finder.findRequiredView(source, R.id.tv_orderYunfei, "field 'tvOrderYunfei'");
    target.tvOrderYunfei = finder.castView(view, R.id.tv_orderYunfei, "field 'tvOrderYunfei'");
    view = finder.findRequiredView(source, R.id.tv_orderState, "field 'tvOrderState'");
    target.tvOrderState = finder.castView(view, R.id.tv_orderState, "field 'tvOrderState'");
    view = finder.findRequiredView(source, R.id.tv_orderCancleable, "field 'tvOrderCancleable'");
    target.tvOrderCancleable = finder.castView(view, R.id.tv_orderCancleable, "field 'tvOrderCancleable'");
    view = finder.findRequiredView(source, R.id.tv_toPay, "field 'tvToPay'");
    target.tvToPay = finder.castView(view, R.id.tv_toPay, "field 'tvToPay'");
  }

  @Override public void unbind(T target) {
    target.childgoodsListView = null;
    target.tvOrderCount = null;
    target.tvOrderPrice = null;
    target.tvOrderYunfei = null;
    target.tvOrderState = null;
    target.tvOrderCancleable = null;
    target.tvToPay = null;
  }
}
