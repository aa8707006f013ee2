/*
 * Binds the four views of a GoodsCommentsScoreAdapter row to its ViewHolder fields by id, matching
 * the @Bind annotations there. bind looks up each id with findRequiredView, which fails with the
 * quoted field name in its message if the id is absent, then casts the view to the field's type.
 * unbind clears the same four fields so the holder no longer references the views.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.RatingBar;

public class  GoodsCommentsScoreAdapter$ViewHolder$$ViewBinder<T extends GoodsCommentsScoreAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind(this, view) in the holder's constructor; source is the row
   * view passed there.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_star_level2, "field 'rbStarLevel'");
    target.rbStarLevel = finder.castView(view, R.id.rb_star_level2, "field 'rbStarLevel'");
    view = finder.findRequiredView(source, R.id.progressBar2, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar2, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tv_starscore2, "field 'tvStarscore'");
    target.tvStarscore = finder.castView(view, R.id.tv_starscore2, "field 'tvStarscore'");
    view = finder.findRequiredView(source, R.id.tv_starlevel2, "field 'tvStarlevel'");
    target.tvStarlevel = finder.castView(view, R.id.tv_starlevel2, "field 'tvStarlevel'");
  }

  @Override public void unbind(T target) {
    target.rbStarLevel = null;
    target.progressBar = null;
    target.tvStarscore = null;
    target.tvStarlevel = null;
  }
}
