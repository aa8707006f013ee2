/*
 * Fills MyBadgeActivity's view fields from its layout and empties them again, with one field per
 * layout id. bind runs a pair of calls for each field. findRequiredView looks the id up in the
 * source through the Finder and fails when that view is absent. castView then turns the found view
 * into the field's declared type. unbind sets the same ten fields back to null, so any code that
 * runs after it must check those fields before use, as the activity's network callback does for
 * its two progress layouts.
 */
package com.telvotia.fippedclassroom.badge.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class MyBadgeActivity$$ViewBinder<T extends MyBadgeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_self_avatar, "field 'mIvSelfAvatar'");
    target.mIvSelfAvatar = finder.castView(view, R.id.iv_self_avatar, "field 'mIvSelfAvatar'");
    view = finder.findRequiredView(source, R.id.tv_self_name, "field 'mTvSelfName'");
    target.mTvSelfName = finder.castView(view, R.id.tv_self_name, "field 'mTvSelfName'");
    view = finder.findRequiredView(source, R.id.tv_class_rank_text, "field 'mTvClassRankText'");
    target.mTvClassRankText = finder.castView(view, R.id.tv_class_rank_text, "field 'mTvClassRankText'");
    view = finder.findRequiredView(source, R.id.tv_class_rank_number, "field 'mTvClassRankNumber'");
    target.mTvClassRankNumber = finder.castView(view, R.id.tv_class_rank_number, "field 'mTvClassRankNumber'");
    view = finder.findRequiredView(source, R.id.ll_class_rank, "field 'mLlClassRank'");
    target.mLlClassRank = finder.castView(view, R.id.ll_class_rank, "field 'mLlClassRank'");
    view = finder.findRequiredView(source, R.id.tv_badge_today_number, "field 'mTvBadgeTodayNumber'");
    target.mTvBadgeTodayNumber = finder.castView(view, R.id.tv_badge_today_number, "field 'mTvBadgeTodayNumber'");
    view = finder.findRequiredView(source, R.id.rv_badge_grid, "field 'mRvBadgeGrid'");
    target.mRvBadgeGrid = finder.castView(view, R.id.rv_badge_grid, "field 'mRvBadgeGrid'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progressLayout, "field 'mProgressLayout'");
    view = finder.findRequiredView(source, R.id.tv_badge_get_count, "field 'mTvBadgeGetCount'");
    target.mTvBadgeGetCount = finder.castView(view, R.id.tv_badge_get_count, "field 'mTvBadgeGetCount'");
    view = finder.findRequiredView(source, R.id.progressLayout1, "field 'mProgressLayout1'");
    target.mProgressLayout1 = finder.castView(view, R.id.progressLayout1, "field 'mProgressLayout1'");
  }

  @Override
  public void unbind(T target) {
    target.mIvSelfAvatar = null;
    target.mTvSelfName = null;
    target.mTvClassRankText = null;
    target.mTvClassRankNumber = null;
    target.mLlClassRank = null;
    target.mTvBadgeTodayNumber = null;
    target.mRvBadgeGrid = null;
    target.mProgressLayout = null;
    target.mTvBadgeGetCount = null;
    target.mProgressLayout1 = null;
  }
}
