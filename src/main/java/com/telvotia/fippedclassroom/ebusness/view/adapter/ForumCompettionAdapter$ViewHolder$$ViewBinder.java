/*
 * Connects the four widget fields and the row container of the competition list holder to an
 * inflated row and clears them again on unbind.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class ForumCompettionAdapter$ViewHolder$$ViewBinder<T extends ForumCompettionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView makes each id mandatory in the row layout, and castView fails if the found
   * view is not of the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_postimage, "field 'ivPostimage'");
    target.ivPostimage = finder.castView(view, R.id.iv_postimage, "field 'ivPostimage'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.rl_competition_list_item, "field 'rl_competition_list_item'");
    target.rl_competition_list_item = finder.castView(view, R.id.rl_competition_list_item, "field 'rl_competition_list_item'");
  }

  /**
   * Releases the views by clearing the same five fields bind set.
   */
  @Override public void unbind(T target) {
    target.ivPostimage = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
    target.rl_competition_list_item = null;
  }
}
