/*
 * Binds the avatar, name and count views of a user star row to FourmUserStarAdapter's ViewHolder
 * fields, and unbind nulls the same three. A row missing any of these ids fails to bind.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

// Generated code from Butter Knife. Do not modify!
public class FourmUserStarAdapter$ViewHolder$$ViewBinder<T extends FourmUserStarAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from the holder's constructor, before onBindViewHolder reads the fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.tv_headstarcount, "field 'tv_headstarcount'");
    target.tv_headstarcount = finder.castView(view, R.id.tv_headstarcount, "field 'tv_headstarcount'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.tv_headstarcount = null;
    target.tvUsername = null;
  }
}
