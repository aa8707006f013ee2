/*
 * Binds only the list view of ExtendGeneralUpdateActivity from R.id.list, throwing through
 * findRequiredView if the layout lacks it, and sets the field back to null on unbind.
 */
package com.telvotia.fippedclassroom.extendclass.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;

public class ExtendGeneralUpdateActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.extendclass.view.activity.ExtendGeneralUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
