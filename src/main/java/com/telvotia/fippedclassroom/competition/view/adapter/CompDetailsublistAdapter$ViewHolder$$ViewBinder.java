/*
 * Wires a batch row's holder. bind looks up tv_batchname as a TextView and gv_subgrid as a
 * NoScrollGridView in the source through findRequiredView and stores them in the target. unbind
 * nulls both so the holder lets go of the row's views.
 */
package com.telvotia.fippedclassroom.competition.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.NoScrollGridView;

public class CompDetailsublistAdapter$ViewHolder$$ViewBinder<T extends CompDetailsublistAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_batchname, "field 'tvBatchname'");
    target.tvBatchname = finder.castView(view, R.id.tv_batchname, "field 'tvBatchname'");
    view = finder.findRequiredView(source, R.id.gv_subgrid, "field 'gvSubgrid'");
    target.gvSubgrid = finder.castView(view, R.id.gv_subgrid, "field 'gvSubgrid'");
  }

  @Override public void unbind(T target) {
    target.tvBatchname = null;
    target.gvSubgrid = null;
  }
}
