/*
 * Connects ForumListAciy's header views, progress layout and sliding tab view to the activity's
 * layout. bind finds each required id in the source and casts it to the field's type, failing with
 * the field name if one is missing. unbind nulls the same six fields.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.view.sliding.AbSlidingTabView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class ForumListAciy$$ViewBinder<T extends ForumListAciy> implements ButterKnife.ViewBinder<T> {
  /**
   * Each find is paired with a cast that uses the same id, so a view of the wrong type is reported
   * against the field it was meant for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_Image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_Image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_theme, "field 'tvTheme'");
    target.tvTheme = finder.castView(view, R.id.tv_theme, "field 'tvTheme'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_memoName, "field 'tvMemoName'");
    target.tvMemoName = finder.castView(view, R.id.tv_memoName, "field 'tvMemoName'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'");
    target.mAbSlidingTabView = finder.castView(view, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'");
  }

  /**
   * Drops the references set by bind so the activity's fields no longer point at the views.
   */
  @Override public void unbind(T target) {
    target.ivImage = null;
    target.tvTheme = null;
    target.tvCount = null;
    target.tvMemoName = null;
    target.progressLayout = null;
    target.mAbSlidingTabView = null;
  }
}
