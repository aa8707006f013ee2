/*
 * Binds the ten child views of a forum section row to the fields of ForumDirlistAdapter's row
 * holder, and clears them again. bind looks up each id in the source view through the Finder and
 * casts the result to the field's type. unbind sets the same ten fields back to null.
 * ButterKnife.bind in the holder's constructor reaches this class, so the holder's fields are
 * filled before getXView touches them.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

// Generated code from Butter Knife. Do not modify!
public class ForumDirlistAdapter$ForumListViewHolder$$ViewBinder<T extends ForumDirlistAdapter.ForumListViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view by id in source, then casts it to the field's declared
   * type. The quoted field text is what the error names when a required view is missing or has the
   * wrong type. A row layout lacking any of these ids therefore makes binding fail rather than
   * leave a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_forumname, "field 'tvForumname'");
    target.tvForumname = finder.castView(view, R.id.tv_forumname, "field 'tvForumname'");
    view = finder.findRequiredView(source, R.id.tv_memo, "field 'tvMemo'");
    target.tvMemo = finder.castView(view, R.id.tv_memo, "field 'tvMemo'");
    view = finder.findRequiredView(source, R.id.tv_image, "field 'tvImage'");
    target.tvImage = finder.castView(view, R.id.tv_image, "field 'tvImage'");
    view = finder.findRequiredView(source, R.id.tv_themeCount, "field 'tvThemeCount'");
    target.tvThemeCount = finder.castView(view, R.id.tv_themeCount, "field 'tvThemeCount'");
    view = finder.findRequiredView(source, R.id.tv_postCount, "field 'tvPostCount'");
    target.tvPostCount = finder.castView(view, R.id.tv_postCount, "field 'tvPostCount'");
    view = finder.findRequiredView(source, R.id.tv_totalScanCount, "field 'tvTotalScanCount'");
    target.tvTotalScanCount = finder.castView(view, R.id.tv_totalScanCount, "field 'tvTotalScanCount'");
    view = finder.findRequiredView(source, R.id.totalCommentCount, "field 'totalCommentCount'");
    target.totalCommentCount = finder.castView(view, R.id.totalCommentCount, "field 'totalCommentCount'");
    view = finder.findRequiredView(source, R.id.tv_sectionName, "field 'tvSectionName'");
    target.tvSectionName = finder.castView(view, R.id.tv_sectionName, "field 'tvSectionName'");
    view = finder.findRequiredView(source, R.id.tv_memoName, "field 'tvMemoName'");
    target.tvMemoName = finder.castView(view, R.id.tv_memoName, "field 'tvMemoName'");
    view = finder.findRequiredView(source, R.id.ll_bar, "field 'll_bar'");
    target.ll_bar = finder.castView(view, R.id.ll_bar, "field 'll_bar'");
  }

  /**
   * Nulls the same ten fields that bind filled, so the holder drops its references to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.tvForumname = null;
    target.tvMemo = null;
    target.tvImage = null;
    target.tvThemeCount = null;
    target.tvPostCount = null;
    target.tvTotalScanCount = null;
    target.totalCommentCount = null;
    target.tvSectionName = null;
    target.tvMemoName = null;
    target.ll_bar = null;
  }
}
