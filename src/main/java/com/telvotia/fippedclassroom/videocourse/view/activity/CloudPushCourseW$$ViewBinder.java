/*
 * Binds CloudPushCourseW's push button and list view by id, each lookup requiring the view to
 * exist and be of the field's type. Taps on the back view go through a repeat-suppressing listener
 * to the activity's back method. The activity finds its header views by hand, not here. Unbinding
 * nulls both fields.
 */
package com.telvotia.fippedclassroom.videocourse.view.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class CloudPushCourseW$$ViewBinder<T extends com.telvotia.fippedclassroom.videocourse.view.activity.CloudPushCourseW> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.complete, "field 'completePush'");
    target.completePush = (TextView) finder.castView(view, R.id.complete, "field 'completePush'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.completePush = null;
    target.mListView = null;
  }
}
