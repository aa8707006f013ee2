/*
 * Connects the views of a full reply row to the eleven fields of FRelyMainAdapter.ViewHolder by
 * resource id, and clears them again on unbind. These include the custom image grid and the nested
 * reply list.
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

public class FRelyMainAdapter$ViewHolder$$ViewBinder<T extends FRelyMainAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Every view is required, because findRequiredView throws if an id is absent. So
   * freply_listitem, the layout the adapter builds this holder from, must contain all eleven ids,
   * and castView must succeed for each field's type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    // Ids and field names differ in style here, as with lv_gridView and lvGridView. The id decides
    // the lookup and the string only labels errors, so lv_gridView must be a BoxGridWeiboLayout
    // and inner_listview a NoScrollListView.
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
    // The star container is bound as a LinearLayout because the adapter attaches its like click
    // handler to it.
    view = finder.findRequiredView(source, R.id.ll_star, "field 'll_star'");
    target.ll_star = finder.castView(view, R.id.ll_star, "field 'll_star'");
  }

  /**
   * Clears the same eleven fields that bind assigned.
   */
  @Override
  public void unbind(T target) {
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
