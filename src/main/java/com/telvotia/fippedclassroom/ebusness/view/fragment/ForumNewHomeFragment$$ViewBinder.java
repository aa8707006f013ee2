/*
 * Looks up four required views in the source by resource id, casts each one to the type of the
 * matching field on the target fragment, and assigns it. unbind clears the same four fields. The
 * quoted text passed with each lookup names the field and appears in the error ButterKnife raises
 * when a view is missing or has the wrong type.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class ForumNewHomeFragment$$ViewBinder<T extends ForumNewHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_topview, "field 'idStickynavlayoutTopview'");
    target.idStickynavlayoutTopview = finder.castView(view, R.id.id_stickynavlayout_topview, "field 'idStickynavlayoutTopview'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'idStickynavlayoutIndicator'");
    target.idStickynavlayoutIndicator = finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'idStickynavlayoutIndicator'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'idStickynavlayoutViewpager'");
    target.idStickynavlayoutViewpager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'idStickynavlayoutViewpager'");
    view = finder.findRequiredView(source, R.id.stick_nav, "field 'mStickNav'");
    target.mStickNav = finder.castView(view, R.id.stick_nav, "field 'mStickNav'");
  }

  /**
   * After this runs, all four fields are null, so code that runs later, such as a late network
   * callback, must not dereference them.
   */
  @Override public void unbind(T target) {
    target.idStickynavlayoutTopview = null;
    target.idStickynavlayoutIndicator = null;
    target.idStickynavlayoutViewpager = null;
    target.mStickNav = null;
  }
}
