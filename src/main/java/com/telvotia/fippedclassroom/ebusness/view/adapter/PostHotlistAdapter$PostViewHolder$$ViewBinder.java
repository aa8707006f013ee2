/*
 * Connects the seven view fields of a post card holder to views inside the card layout, and
 * releases them. The fields are the card, cover image, title, author avatar, author name, view
 * count and comment count. bind finds each id through the finder and casts it to the field's type,
 * reporting the quoted field name on failure; unbind nulls all seven.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class PostHotlistAdapter$PostViewHolder$$ViewBinder<T extends PostHotlistAdapter.PostViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both calls use the same id; the quoted string only serves as the field name in the failure
    // message.
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.post_img, "field 'postImg'");
    target.postImg = finder.castView(view, R.id.post_img, "field 'postImg'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_viewCount, "field 'tvViewCount'");
    target.tvViewCount = finder.castView(view, R.id.tv_viewCount, "field 'tvViewCount'");
    view = finder.findRequiredView(source, R.id.tv_commnetcount, "field 'tvCommnetcount'");
    target.tvCommnetcount = finder.castView(view, R.id.tv_commnetcount, "field 'tvCommnetcount'");
  }

  /**
   * Fields are cleared in the order bind set them; afterwards the holder keeps no reference to the
   * card's views.
   */
  @Override public void unbind(T target) {
    target.cardView = null;
    target.postImg = null;
    target.tvContent = null;
    target.ivUser = null;
    target.tvUsername = null;
    target.tvViewCount = null;
    target.tvCommnetcount = null;
  }
}
