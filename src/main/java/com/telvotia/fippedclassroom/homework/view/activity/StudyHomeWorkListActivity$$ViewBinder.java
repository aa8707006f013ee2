/*
 * Binds StudyHomeWorkListActivity to its layout. bind looks up the list, empty-text and progress
 * views, fails if any of them is missing, and stores them in the public fields. It also makes list
 * item clicks call onListViewItemClick with the raw adapter position, a count that includes the
 * pull header row. unbind sets all three fields to null.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;

public class StudyHomeWorkListActivity$$ViewBinder<T extends StudyHomeWorkListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mListView, "field 'mAbPullListView' and method 'onListViewItemClick'");
    target.mAbPullListView = finder.castView(view, R.id.mListView, "field 'mAbPullListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // p2 is passed on unchanged, so onListViewItemClick is the place that handles the header
          // offset.
          target.onListViewItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_nocontent, "field 'tv_nocontent'");
    target.tv_nocontent = finder.castView(view, R.id.tv_nocontent, "field 'tv_nocontent'");
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
  }

  @Override public void unbind(T target) {
    target.mAbPullListView = null;
    target.tv_nocontent = null;
    target.pb = null;
  }
}
