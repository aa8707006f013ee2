/*
 * Connects each widget field of the reply-row holder to its view in an inflated row. bind looks up
 * every id in the row and casts the view to the field's type, and unbind clears the same eleven
 * fields so the holder no longer keeps the views. The holder's constructor reaches this class
 * through ButterKnife.bind, so these field names and ids must stay in step with the holder's @Bind
 * annotations.
 */
package com.telvotia.fippedclassroom.ebusness.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.BoxGridWeiboLayout;
import com.telvotia.fippedclassroom.view.NoScrollListView;

public class FRelyMainAdatper$ViewHolder$$ViewBinder<T extends FRelyMainAdatper.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, so a row layout missing any of these ids fails
   * here instead of leaving a null field; the description string names the field in that failure.
   * castView then converts the view to the declared field type, so a view of the wrong class under
   * that id also fails at this point.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.lv_gridView, "field 'lvGridView'");
    target.lvGridView = finder.castView(view, R.id.lv_gridView, "field 'lvGridView'");
    view = finder.findRequiredView(source, R.id.inner_listview, "field 'innerListview'");
    target.innerListview = finder.castView(view, R.id.inner_listview, "field 'innerListview'");
    view = finder.findRequiredView(source, R.id.tv_commentmain, "field 'tvCommentmain'");
    target.tvCommentmain = finder.castView(view, R.id.tv_commentmain, "field 'tvCommentmain'");
    view = finder.findRequiredView(source, R.id.tv_postPosition, "field 'tv_postPosition'");
    target.tv_postPosition = finder.castView(view, R.id.tv_postPosition, "field 'tv_postPosition'");
    view = finder.findRequiredView(source, R.id.iv_star, "field 'iv_star'");
    target.iv_star = finder.castView(view, R.id.iv_star, "field 'iv_star'");
    view = finder.findRequiredView(source, R.id.tv_replystar, "field 'tv_replystar'");
    target.tv_replystar = finder.castView(view, R.id.tv_replystar, "field 'tv_replystar'");
    view = finder.findRequiredView(source, R.id.ll_star, "field 'll_star'");
    target.ll_star = finder.castView(view, R.id.ll_star, "field 'll_star'");
  }

  /**
   * Nulls exactly the fields bind set, in the same order; a field added to bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.lvGridView = null;
    target.innerListview = null;
    target.tvCommentmain = null;
    target.tv_postPosition = null;
    target.iv_star = null;
    target.tv_replystar = null;
    target.ll_star = null;
  }
}
