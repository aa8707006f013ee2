/*
 * Binds four views of CollectInfoActy by resource id and releases them. bind fills the fields that
 * unbind later nulls.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class CollectInfoActy$$ViewBinder<T extends CollectInfoActy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the quoted field name is only used in that
    // error message.
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    // castView converts the found View to the field's declared type, here a FrameLayout.
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.colinfo_allpick, "field 'mColinfoAllpick'");
    target.mColinfoAllpick = finder.castView(view, R.id.colinfo_allpick, "field 'mColinfoAllpick'");
    view = finder.findRequiredView(source, R.id.colinfo_cancelcol, "field 'mColinfoCancelcol'");
    target.mColinfoCancelcol = finder.castView(view, R.id.colinfo_cancelcol, "field 'mColinfoCancelcol'");
    view = finder.findRequiredView(source, R.id.colinfo_bottom_bar, "field 'mColinfoBottomBar'");
    target.mColinfoBottomBar = finder.castView(view, R.id.colinfo_bottom_bar, "field 'mColinfoBottomBar'");
  }

  /**
   * Nulling the fields drops the activity's references to the views once unbind is called.
   */
  @Override public void unbind(T target) {
    target.mContent = null;
    target.mColinfoAllpick = null;
    target.mColinfoCancelcol = null;
    target.mColinfoBottomBar = null;
  }
}
