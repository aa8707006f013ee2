/*
 * ButterKnife binder for MyConponableActy: bind resolves five required views from the source by id
 * (the list, the progress layout and the three tab labels for unused, used and expired vouchers)
 * and casts each one into its field. unbind nulls the same five fields; a field added to the
 * activity with @Bind needs a matching line in both methods.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class MyConponableActy$$ViewBinder<T extends MyConponableActy> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails at binding instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.lv_listview, "field 'lvListview'");
    target.lvListview = finder.castView(view, R.id.lv_listview, "field 'lvListview'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.tv_conponable_unusered, "field 'tvConponableUnusered'");
    target.tvConponableUnusered = finder.castView(view, R.id.tv_conponable_unusered, "field 'tvConponableUnusered'");
    view = finder.findRequiredView(source, R.id.tv_conponable_usered, "field 'tvConponableUsered'");
    target.tvConponableUsered = finder.castView(view, R.id.tv_conponable_usered, "field 'tvConponableUsered'");
    view = finder.findRequiredView(source, R.id.tv_conponable_expiration, "field 'tvConponableExpiration'");
    target.tvConponableExpiration = finder.castView(view, R.id.tv_conponable_expiration, "field 'tvConponableExpiration'");
  }

  @Override public void unbind(T target) {
    target.lvListview = null;
    target.progressLayout = null;
    target.tvConponableUnusered = null;
    target.tvConponableUsered = null;
    target.tvConponableExpiration = null;
  }
}
