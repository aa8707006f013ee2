/*
 * Wires a score grid cell's holder. bind looks up itemname, score, itemdetail and ll in the source
 * through findRequiredView, casts each to its field's type (three TextViews and a LinearLayout)
 * and stores it. unbind nulls all four fields.
 */
package com.telvotia.fippedclassroom.competition.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class CompDetailsubGridAdapter$ViewHolder$$ViewBinder<T extends CompDetailsubGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemname, "field 'itemname'");
    target.itemname = finder.castView(view, R.id.itemname, "field 'itemname'");
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
    view = finder.findRequiredView(source, R.id.itemdetail, "field 'itemdetail'");
    target.itemdetail = finder.castView(view, R.id.itemdetail, "field 'itemdetail'");
    // ll must be a LinearLayout in the cell layout, since castView yields the type of the field it
    // is assigned to.
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
  }

  @Override public void unbind(T target) {
    target.itemname = null;
    target.score = null;
    target.itemdetail = null;
    target.ll = null;
  }
}
