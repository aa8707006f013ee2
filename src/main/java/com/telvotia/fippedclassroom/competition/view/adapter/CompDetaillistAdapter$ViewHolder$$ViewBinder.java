/*
 * Wires a ranked class row's holder to its views. bind looks up tv_order, tv_gradename,
 * tv_classname, tv_scoresub and sub_listview in the source through findRequiredView, casts each to
 * the type of the matching target field and stores it there. unbind nulls all five fields so the
 * holder stops referring to the row's views.
 */
package com.telvotia.fippedclassroom.competition.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.NoScrollListView;

public class CompDetaillistAdapter$ViewHolder$$ViewBinder<T extends CompDetaillistAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
    target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
    view = finder.findRequiredView(source, R.id.tv_gradename, "field 'tvGradename'");
    target.tvGradename = finder.castView(view, R.id.tv_gradename, "field 'tvGradename'");
    view = finder.findRequiredView(source, R.id.tv_classname, "field 'tvClassname'");
    target.tvClassname = finder.castView(view, R.id.tv_classname, "field 'tvClassname'");
    view = finder.findRequiredView(source, R.id.tv_scoresub, "field 'tvScoresub'");
    target.tvScoresub = finder.castView(view, R.id.tv_scoresub, "field 'tvScoresub'");
    // castView returns the view typed as the field, so sub_listview must be a NoScrollListView in
    // the row layout.
    view = finder.findRequiredView(source, R.id.sub_listview, "field 'subListview'");
    target.subListview = finder.castView(view, R.id.sub_listview, "field 'subListview'");
  }

  @Override public void unbind(T target) {
    target.tvOrder = null;
    target.tvGradename = null;
    target.tvClassname = null;
    target.tvScoresub = null;
    target.subListview = null;
  }
}
