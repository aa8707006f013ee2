/*
 * Attaches the coupon list activity's views: bind finds the list view and the progress layout by
 * id under source, casts each to its field type and stores it on the target, failing when either
 * is absent; unbind sets both fields back to null.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class ConponableActy$$ViewBinder<T extends ConponableActy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_listview, "field 'lvListview'");
    target.lvListview = (ListView) finder.castView(view, R.id.lv_listview, "field 'lvListview'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = (ProgressLayout) finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
  }

  @Override public void unbind(T target) {
    target.lvListview = null;
    target.progressLayout = null;
  }
}
