/*
 * Connects the forum post list screen's list view and progress layout to their fields, throwing at
 * bind time if either id is missing from the layout. unbind clears both fields.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class ForumCardListActivity$$ViewBinder<T extends ForumCardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_forum_list, "field 'mLvForumList'");
    target.mLvForumList = finder.castView(view, R.id.lv_forum_list, "field 'mLvForumList'");
    view = finder.findRequiredView(source, R.id.pl_forum_card_list, "field 'mPlForumCardList'");
    target.mPlForumCardList = finder.castView(view, R.id.pl_forum_card_list, "field 'mPlForumCardList'");
  }

  @Override
  public void unbind(T target) {
    target.mLvForumList = null;
    target.mPlForumCardList = null;
  }
}
