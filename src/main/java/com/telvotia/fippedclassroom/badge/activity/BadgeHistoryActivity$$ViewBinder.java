/*
 * Binds seven views of the badge history activity for Butter Knife. bind looks up each view in
 * source by its id, casts it to the field's type and stores it on the target activity. unbind sets
 * the same seven fields back to null so the activity stops holding those views. The quoted field
 * names only serve as descriptions in the error raised when a required view is missing or has the
 * wrong type.
 */
package com.telvotia.fippedclassroom.badge.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class BadgeHistoryActivity$$ViewBinder<T extends BadgeHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single local view is reused for every lookup, because each result is cast and assigned
    // at once.
    View view;
    view = finder.findRequiredView(source, R.id.tv_last_week, "field 'mTvLastWeek'");
    target.mTvLastWeek = finder.castView(view, R.id.tv_last_week, "field 'mTvLastWeek'");
    view = finder.findRequiredView(source, R.id.tv_next_week, "field 'mTvNextWeek'");
    target.mTvNextWeek = finder.castView(view, R.id.tv_next_week, "field 'mTvNextWeek'");
    view = finder.findRequiredView(source, R.id.tv_period_badge_number, "field 'mTvPeriodBadgeNumber'");
    target.mTvPeriodBadgeNumber = finder.castView(view, R.id.tv_period_badge_number, "field 'mTvPeriodBadgeNumber'");
    view = finder.findRequiredView(source, R.id.rv_badge_history, "field 'mRvBadgeHistory'");
    target.mRvBadgeHistory = finder.castView(view, R.id.rv_badge_history, "field 'mRvBadgeHistory'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progressLayout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.tv_week_time, "field 'mTvWeekTime'");
    target.mTvWeekTime = finder.castView(view, R.id.tv_week_time, "field 'mTvWeekTime'");
    view = finder.findRequiredView(source, R.id.tv_this_week, "field 'mTvThisWeek'");
    target.mTvThisWeek = finder.castView(view, R.id.tv_this_week, "field 'mTvThisWeek'");
  }

  @Override
  public void unbind(T target) {
    // The fields cleared here must match those assigned in bind, or a view would stay referenced
    // after unbinding.
    target.mTvLastWeek = null;
    target.mTvNextWeek = null;
    target.mTvPeriodBadgeNumber = null;
    target.mRvBadgeHistory = null;
    target.mProgressLayout = null;
    target.mTvWeekTime = null;
    target.mTvThisWeek = null;
  }
}
