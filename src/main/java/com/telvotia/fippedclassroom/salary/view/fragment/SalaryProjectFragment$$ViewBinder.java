/*
 * Binds the fragment's list, no-content text and error views from an inflated view into the
 * target's public fields, and sends long presses on list items to the target's onLongClick. unbind
 * clears the same three fields so the target stops holding the views.
 */
package com.telvotia.fippedclassroom.salary.view.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;

public class SalaryProjectFragment$$ViewBinder<T extends SalaryProjectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView' and method 'onLongClick'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        return target.onLongClick((int) p2);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nocontent, "field 'tv_nocontent'");
    target.tv_nocontent = finder.castView(view, R.id.tv_nocontent, "field 'tv_nocontent'");
    // errorItem is a plain View field, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.rl_error_item, "field 'errorItem'");
    target.errorItem = view;
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.tv_nocontent = null;
    target.errorItem = null;
  }
}
