/*
 * Binds the category fragment's progress layout and goods-type grid, and sends grid item clicks to
 * the fragment's onItemClickGoodsTypes.
 */
package com.telvotia.fippedclassroom.ebusness.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.NoScrollGridView;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class GoodsTypeFragment$$ViewBinder<T extends GoodsTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    // The same view is used both for the field and for the click listener, so a missing grid fails
    // here before any listener is set.
    view = finder.findRequiredView(source, R.id.gv_goodsTypes, "field 'gv_goodsTypes' and method 'onItemClickGoodsTypes'");
    target.gv_goodsTypes = finder.castView(view, R.id.gv_goodsTypes, "field 'gv_goodsTypes'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the clicked item view and its position are passed on; the parent and row id are
          // dropped.
          target.onItemClickGoodsTypes(p1, p2);
        }
      });
  }

  /**
   * The click listener set in bind stays on the grid view; unbind only clears the fragment's
   * references.
   */
  @Override public void unbind(T target) {
    target.progressLayout = null;
    target.gv_goodsTypes = null;
  }
}
