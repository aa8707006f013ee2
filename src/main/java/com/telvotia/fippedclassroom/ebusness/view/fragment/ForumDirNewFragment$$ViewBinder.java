/*
 * Connects ForumDirNewFragment's view fields to its layout. bind looks up each id in the source
 * view and casts the view into the matching field, and unbind clears those same fields. All eight
 * image fields and the scroll view are required, so bind fails as soon as one id is absent from
 * the layout, naming the field in its message.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class ForumDirNewFragment$$ViewBinder<T extends ForumDirNewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id names the field if the view is missing or cannot be
   * cast. castView converts each view to the field's declared type, either ImageView or
   * ScrollView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_forum_dir_new_1, "field 'mIvForumDirNew1'");
    target.mIvForumDirNew1 = finder.castView(view, R.id.iv_forum_dir_new_1, "field 'mIvForumDirNew1'");
    view = finder.findRequiredView(source, R.id.iv_forum_dir_new_2, "field 'mIvForumDirNew2'");
    target.mIvForumDirNew2 = finder.castView(view, R.id.iv_forum_dir_new_2, "field 'mIvForumDirNew2'");
    view = finder.findRequiredView(source, R.id.iv_forum_dir_new_3, "field 'mIvForumDirNew3'");
    target.mIvForumDirNew3 = finder.castView(view, R.id.iv_forum_dir_new_3, "field 'mIvForumDirNew3'");
    view = finder.findRequiredView(source, R.id.iv_forum_dir_new_4, "field 'mIvForumDirNew4'");
    target.mIvForumDirNew4 = finder.castView(view, R.id.iv_forum_dir_new_4, "field 'mIvForumDirNew4'");
    view = finder.findRequiredView(source, R.id.iv_forum_dir_new_5, "field 'mIvForumDirNew5'");
    target.mIvForumDirNew5 = finder.castView(view, R.id.iv_forum_dir_new_5, "field 'mIvForumDirNew5'");
    view = finder.findRequiredView(source, R.id.iv_forum_dir_new_6, "field 'mIvForumDirNew6'");
    target.mIvForumDirNew6 = finder.castView(view, R.id.iv_forum_dir_new_6, "field 'mIvForumDirNew6'");
    view = finder.findRequiredView(source, R.id.iv_forum_dir_new_7, "field 'mIvForumDirNew7'");
    target.mIvForumDirNew7 = finder.castView(view, R.id.iv_forum_dir_new_7, "field 'mIvForumDirNew7'");
    view = finder.findRequiredView(source, R.id.iv_forum_dir_new_8, "field 'mIvForumDirNew8'");
    target.mIvForumDirNew8 = finder.castView(view, R.id.iv_forum_dir_new_8, "field 'mIvForumDirNew8'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'mScrollView'");
  }

  /**
   * Sets every field that bind assigned back to null, so the target stops holding the views once
   * its view hierarchy is gone. Any field added to bind has to be cleared here as well.
   */
  @Override public void unbind(T target) {
    target.mIvForumDirNew1 = null;
    target.mIvForumDirNew2 = null;
    target.mIvForumDirNew3 = null;
    target.mIvForumDirNew4 = null;
    target.mIvForumDirNew5 = null;
    target.mIvForumDirNew6 = null;
    target.mIvForumDirNew7 = null;
    target.mIvForumDirNew8 = null;
    target.mScrollView = null;
  }
}
