/*
 * Connects the seven annotated view fields of the badge description screen to views in its layout,
 * and clears them again. bind looks up each id through the ButterKnife Finder, which throws if the
 * view is absent, and then casts it to the field's type. unbind sets the same seven fields back to
 * null so the activity stops holding references to the views.
 */
package com.telvotia.fippedclassroom.badge.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.UploadPicGridVIew;

public class BadgeDescriptionActivity$$ViewBinder<T extends BadgeDescriptionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails fast on a missing id, and castView fails on
   * a wrong view type. The quoted field name is used only in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_who_award_who, "field 'mTvWhoAwardWho'");
    target.mTvWhoAwardWho = (TextView) finder.castView(view, R.id.tv_who_award_who, "field 'mTvWhoAwardWho'");
    view = finder.findRequiredView(source, R.id.iv_badge_image, "field 'mIvBadgeImage'");
    target.mIvBadgeImage = (ImageView) finder.castView(view, R.id.iv_badge_image, "field 'mIvBadgeImage'");
    view = finder.findRequiredView(source, R.id.tv_vote_count, "field 'mTvVoteCount'");
    target.mTvVoteCount = (TextView) finder.castView(view, R.id.tv_vote_count, "field 'mTvVoteCount'");
    // The photo grid is a custom view, so the layout entry for this id must be that class for the
    // cast to succeed.
    view = finder.findRequiredView(source, R.id.myGrid, "field 'mMyGrid'");
    target.mMyGrid = (UploadPicGridVIew) finder.castView(view, R.id.myGrid, "field 'mMyGrid'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
    target.mBtnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view = finder.findRequiredView(source, R.id.tv_badge_name, "field 'mTvBadgeName'");
    target.mTvBadgeName = (TextView) finder.castView(view, R.id.tv_badge_name, "field 'mTvBadgeName'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'mEtDesc'");
    target.mEtDesc = (EditText) finder.castView(view, R.id.et_desc, "field 'mEtDesc'");
  }

  /**
   * Nulls exactly the fields set in bind, so any field added there must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.mTvWhoAwardWho = null;
    target.mIvBadgeImage = null;
    target.mTvVoteCount = null;
    target.mMyGrid = null;
    target.mBtnConfirm = null;
    target.mTvBadgeName = null;
    target.mEtDesc = null;
  }
}
