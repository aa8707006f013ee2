/*
 * Connects the five widget fields of the forum card row holder to views of an inflated row and
 * clears them again; ForumCardListAdapter's holder reaches it through ButterKnife.bind.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class ForumCardListAdapter$ViewHolder$$ViewBinder<T extends ForumCardListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required and cast to the field's type, so a row layout lacking one of them, or
   * holding a view of another class under that id, fails during binding.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_forum_card_list_item, "field 'mTvForumCardListItem'");
    target.mTvForumCardListItem = finder.castView(view, R.id.tv_forum_card_list_item, "field 'mTvForumCardListItem'");
    view = finder.findRequiredView(source, R.id.tv_time_text, "field 'mTvTimeText'");
    target.mTvTimeText = finder.castView(view, R.id.tv_time_text, "field 'mTvTimeText'");
    view = finder.findRequiredView(source, R.id.tv_star_count, "field 'mTvStarCount'");
    target.mTvStarCount = finder.castView(view, R.id.tv_star_count, "field 'mTvStarCount'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'mTvCommentCount'");
    target.mTvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'mTvCommentCount'");
    view = finder.findRequiredView(source, R.id.rl_forum_card_list_item, "field 'mRlForumCardListItem'");
    target.mRlForumCardListItem = finder.castView(view, R.id.rl_forum_card_list_item, "field 'mRlForumCardListItem'");
  }

  /**
   * Clears exactly the fields bind assigned, so the two methods must change together.
   */
  @Override public void unbind(T target) {
    target.mTvForumCardListItem = null;
    target.mTvTimeText = null;
    target.mTvStarCount = null;
    target.mTvCommentCount = null;
    target.mRlForumCardListItem = null;
  }
}
