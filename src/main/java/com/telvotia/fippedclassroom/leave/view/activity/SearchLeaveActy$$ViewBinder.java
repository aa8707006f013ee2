/*
 * Binds SearchLeaveActy's list, progress layout, search field and search button by id, and routes
 * clicks on the back icon to its back method.
 */
package com.telvotia.fippedclassroom.leave.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class SearchLeaveActy$$ViewBinder<T extends SearchLeaveActy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.et_searchName, "field 'etSearchName'");
    target.etSearchName = finder.castView(view, R.id.et_searchName, "field 'etSearchName'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    // The back icon only gets a listener; no field holds that view, so unbind has nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    // DebouncingOnClickListener drops clicks that follow too closely on one another, so a quick
    // double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.back(p0);
      }
    });
  }

  /**
   * Clears the four view fields; the click listener set in bind stays on the back icon.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.progressLayout = null;
    target.etSearchName = null;
    target.tvSearch = null;
  }
}
