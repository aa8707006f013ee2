/*
 * Binds the thirteen child views of a post row to ForumEntityAdapter's ViewHolder fields, and
 * clears them again. bind finds each id in the source view and casts it to the field's type, and
 * unbind nulls the same fields. The holder's constructor reaches this class through
 * ButterKnife.bind, so getXView can use every field of a new holder at once.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

// Generated code from Butter Knife. Do not modify!
public class ForumEntityAdapter$ViewHolder$$ViewBinder<T extends ForumEntityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A row layout missing one of these ids, or holding a view of another type under it, makes the
   * bind fail; the quoted text names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_postTitle, "field 'tvPostTitle'");
    target.tvPostTitle = finder.castView(view, R.id.tv_postTitle, "field 'tvPostTitle'");
    view = finder.findRequiredView(source, R.id.tv_postContent, "field 'tvPostContent'");
    target.tvPostContent = finder.castView(view, R.id.tv_postContent, "field 'tvPostContent'");
    view = finder.findRequiredView(source, R.id.lv_gridView, "field 'lvGridView'");
    target.lvGridView = finder.castView(view, R.id.lv_gridView, "field 'lvGridView'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_star, "field 'tvStar'");
    target.tvStar = finder.castView(view, R.id.tv_star, "field 'tvStar'");
    view = finder.findRequiredView(source, R.id.tv_viewCount, "field 'tvViewCount'");
    target.tvViewCount = finder.castView(view, R.id.tv_viewCount, "field 'tvViewCount'");
    view = finder.findRequiredView(source, R.id.tv_comentcount, "field 'tvComentcount'");
    target.tvComentcount = finder.castView(view, R.id.tv_comentcount, "field 'tvComentcount'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_stick, "field 'tv_stick'");
    target.tv_stick = finder.castView(view, R.id.tv_stick, "field 'tv_stick'");
    // The field iv_checked takes the view with id colinfo_checkbox, and rl_colinfo_checkbox below
    // is the layout around it. getXView gives both the same toggle.
    view = finder.findRequiredView(source, R.id.colinfo_checkbox, "field 'iv_checked'");
    target.iv_checked = finder.castView(view, R.id.colinfo_checkbox, "field 'iv_checked'");
    view = finder.findRequiredView(source, R.id.ll_post_entity_list_item, "field 'll_post_entity_list_item'");
    target.ll_post_entity_list_item = finder.castView(view, R.id.ll_post_entity_list_item, "field 'll_post_entity_list_item'");
    view = finder.findRequiredView(source, R.id.rl_colinfo_checkbox, "field 'rl_colinfo_checkbox'");
    target.rl_colinfo_checkbox = finder.castView(view, R.id.rl_colinfo_checkbox, "field 'rl_colinfo_checkbox'");
  }

  /**
   * Nulls all thirteen fields that bind set, so the holder keeps no references to the row's views.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvPostTitle = null;
    target.tvPostContent = null;
    target.lvGridView = null;
    target.tv_time = null;
    target.tvStar = null;
    target.tvViewCount = null;
    target.tvComentcount = null;
    target.tv_name = null;
    target.tv_stick = null;
    target.iv_checked = null;
    target.ll_post_entity_list_item = null;
    target.rl_colinfo_checkbox = null;
  }
}
