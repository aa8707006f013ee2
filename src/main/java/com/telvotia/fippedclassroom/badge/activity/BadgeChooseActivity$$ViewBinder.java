/*
 * Binds the four view fields of BadgeChooseActivity: bind looks up each required view by id in the
 * source and casts it into the target's field, and unbind clears the same fields so the activity
 * no longer holds the views.
 */
package com.telvotia.fippedclassroom.badge.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class BadgeChooseActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.badge.activity.BadgeChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent, so the layout
    // must contain all four ids.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.pb, "field 'mPb'");
    target.mPb = finder.castView(view, R.id.pb, "field 'mPb'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progressLayout, "field 'mProgressLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mTablayout = null;
    target.mPb = null;
    target.mViewpager = null;
    target.mProgressLayout = null;
  }
}
