/*
 * Connects the six annotated view fields of the badge detail screen to views in its layout, and
 * clears them again. bind resolves each id with findRequiredView, which throws if the view is
 * missing, and then casts it to the field's declared type. unbind sets the same six fields back to
 * null.
 */
package com.telvotia.fippedclassroom.badge.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class BadgeDetailActivity$$ViewBinder<T extends BadgeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter, but every id listed here must exist in the layout that
   * is set before binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_badge_image, "field 'mIvBadgeImage'");
    target.mIvBadgeImage = (ImageView) finder.castView(view, R.id.iv_badge_image, "field 'mIvBadgeImage'");
    view = finder.findRequiredView(source, R.id.tv_badge_name, "field 'mTvBadgeName'");
    target.mTvBadgeName = (TextView) finder.castView(view, R.id.tv_badge_name, "field 'mTvBadgeName'");
    view = finder.findRequiredView(source, R.id.tv_times_who_time, "field 'mTvTimesWhoTime'");
    target.mTvTimesWhoTime = (TextView) finder.castView(view, R.id.tv_times_who_time, "field 'mTvTimesWhoTime'");
    view = finder.findRequiredView(source, R.id.tv_badge_desc, "field 'mTvBadgeDesc'");
    target.mTvBadgeDesc = (TextView) finder.castView(view, R.id.tv_badge_desc, "field 'mTvBadgeDesc'");
    view = finder.findRequiredView(source, R.id.iv_badge_desc_image, "field 'mIvBadgeDescImage'");
    target.mIvBadgeDescImage = (ImageView) finder.castView(view, R.id.iv_badge_desc_image, "field 'mIvBadgeDescImage'");
    // The loading and content states of the screen are switched through this custom view, so its
    // layout entry must be that class.
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'mProgressLayout'");
    target.mProgressLayout = (ProgressLayout) finder.castView(view, R.id.progressLayout, "field 'mProgressLayout'");
  }

  /**
   * Mirrors bind field for field, so a field added there must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.mIvBadgeImage = null;
    target.mTvBadgeName = null;
    target.mTvTimesWhoTime = null;
    target.mTvBadgeDesc = null;
    target.mIvBadgeDescImage = null;
    target.mProgressLayout = null;
  }
}
