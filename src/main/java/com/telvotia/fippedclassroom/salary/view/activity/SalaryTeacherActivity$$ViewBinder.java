/*
 * Binds the list, the no-content text and the error view of SalaryTeacherActivity from a view
 * source, forwards list item clicks to the activity, and nulls the same three fields again in
 * unbind.
 */
package com.telvotia.fippedclassroom.salary.view.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class SalaryTeacherActivity$$ViewBinder<T extends SalaryTeacherActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the message names both the field and the
    // click method that depend on it.
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView' and method 'onItemClick'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is forwarded, and the activity maps it to an adapter item.
        target.onItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nocontent, "field 'tv_nocontent'");
    target.tv_nocontent = finder.castView(view, R.id.tv_nocontent, "field 'tv_nocontent'");
    view = finder.findRequiredView(source, R.id.rl_error_item, "field 'errorItem'");
    target.errorItem = view;
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set.
    target.mListView = null;
    target.tv_nocontent = null;
    target.errorItem = null;
  }
}
