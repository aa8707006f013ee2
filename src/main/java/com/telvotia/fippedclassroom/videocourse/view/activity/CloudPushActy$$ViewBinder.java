/*
 * Binds the views of CloudPushActy once its layout is set. Each lookup requires the view to exist
 * and casts it to the field's type, so a missing id or a wrong widget type fails at bind time
 * rather than later. The back view gets a click listener that suppresses rapid repeat taps and
 * calls the activity's back method. Unbinding only nulls the four view fields; the click listener
 * stays on the back view.
 */
package com.telvotia.fippedclassroom.videocourse.view.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class CloudPushActy$$ViewBinder<T extends com.telvotia.fippedclassroom.videocourse.view.activity.CloudPushActy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.complete, "field 'completePush'");
    target.completePush = (TextView) finder.castView(view, R.id.complete, "field 'completePush'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_backDir, "field 'tv_backDir'");
    target.tv_backDir = (TextView) finder.castView(view, R.id.tv_backDir, "field 'tv_backDir'");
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
    target.title = null;
    target.completePush = null;
    target.mListView = null;
    target.tv_backDir = null;
  }
}
