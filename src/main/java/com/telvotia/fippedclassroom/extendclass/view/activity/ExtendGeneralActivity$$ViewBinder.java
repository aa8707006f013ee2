/*
 * Binds the list and empty-message views of ExtendGeneralActivity from their layout ids, and
 * clears both fields on unbind. Bind must run after the layout is set, because findRequiredView
 * throws when an id is missing.
 */
package com.telvotia.fippedclassroom.extendclass.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;

public class ExtendGeneralActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.extendclass.view.activity.ExtendGeneralActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_nocontent, "field 'tv_nocontent'");
    target.tv_nocontent = finder.castView(view, R.id.tv_nocontent, "field 'tv_nocontent'");
  }

  /**
   * Nulls both fields so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.tv_nocontent = null;
  }
}
