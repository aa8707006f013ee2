/*
 * Binds the four views that VideoStatsActivity marks with @Bind, using ButterKnife. bind looks up
 * each view by id in source, casts it to the field's type and stores it on the target. unbind sets
 * the same four fields back to null. The quoted field name only labels the view in ButterKnife's
 * error if a required view is missing.
 */
package com.telvotia.fippedclassroom.videocourse.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class VideoStatsActivity$$ViewBinder<T extends VideoStatsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_statType, "field 'tv_statType'");
    target.tv_statType = finder.castView(view, R.id.tv_statType, "field 'tv_statType'");
    view = finder.findRequiredView(source, R.id.tab_bar, "field 'tab_bar'");
    target.tab_bar = finder.castView(view, R.id.tab_bar, "field 'tab_bar'");
    view = finder.findRequiredView(source, R.id.tv_period, "field 'tv_period'");
    target.tv_period = finder.castView(view, R.id.tv_period, "field 'tv_period'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity no longer holds those views once it
   * is unbound.
   */
  @Override public void unbind(T target) {
    target.tv_statType = null;
    target.tab_bar = null;
    target.tv_period = null;
    target.tv_empty = null;
  }
}
