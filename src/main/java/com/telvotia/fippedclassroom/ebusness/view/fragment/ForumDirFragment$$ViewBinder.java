/*
 * Binds ForumDirFragment's list field to the sticky-nav inner scroll view in its layout, and nulls
 * it on unbind.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;

public class ForumDirFragment$$ViewBinder<T extends ForumDirFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The list field maps to a view whose id names the inner scroll view, so the layout must
    // contain it or binding throws.
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_innerscrollview, "field 'goods_ListView'");
    target.goods_ListView = finder.castView(view, R.id.id_stickynavlayout_innerscrollview, "field 'goods_ListView'");
  }

  @Override public void unbind(T target) {
    target.goods_ListView = null;
  }
}
