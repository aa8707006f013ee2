/*
 * Binds the salary table fragment's views: bind looks up the two empty-state text views, the pull
 * list and the error row by id and stores them in the fragment's public fields. unbind nulls those
 * same four fields afterwards.
 */
package com.telvotia.fippedclassroom.salary.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;

public class SalaryTableFragment$$ViewBinder<T extends SalaryTableFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given field description if an id is missing from the layout;
    // castView then casts to the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_nocontentfirst, "field 'tv_nocontentfirst'");
    target.tv_nocontentfirst = finder.castView(view, R.id.tv_nocontentfirst, "field 'tv_nocontentfirst'");
    view = finder.findRequiredView(source, R.id.tv_nocontent, "field 'tv_nocontent'");
    target.tv_nocontent = finder.castView(view, R.id.tv_nocontent, "field 'tv_nocontent'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mAbPullListView'");
    target.mAbPullListView = finder.castView(view, R.id.mListView, "field 'mAbPullListView'");
    view = finder.findRequiredView(source, R.id.rl_error_item, "field 'errorItem'");
    // errorItem is a plain View, so no cast step is needed.
    target.errorItem = view;
  }

  @Override
  public void unbind(T target) {
    // Clears each field set in bind, so the fragment's callbacks must check mAbPullListView for
    // null after this runs.
    target.tv_nocontentfirst = null;
    target.tv_nocontent = null;
    target.mAbPullListView = null;
    target.errorItem = null;
  }
}
