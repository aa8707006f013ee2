/*
 * Fills the three text views of one pie-legend row from the inflated row layout: the colour
 * swatch, the option name and that option's rate. Each view is required by id and cast to the
 * holder's field type, and unbind nulls all three so a recycled holder drops its views.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class HomeWorkExercisesDetailActivity$ViewHolder$$ViewBinder<T extends HomeWorkExercisesDetailActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_color_D, "field 'tvColorD'");
    target.tvColorD = finder.castView(view, R.id.tv_color_D, "field 'tvColorD'");
    view = finder.findRequiredView(source, R.id.tv_D, "field 'tvD'");
    target.tvD = finder.castView(view, R.id.tv_D, "field 'tvD'");
    view = finder.findRequiredView(source, R.id.tv_D_rate, "field 'tvDRate'");
    target.tvDRate = finder.castView(view, R.id.tv_D_rate, "field 'tvDRate'");
  }

  @Override public void unbind(T target) {
    target.tvColorD = null;
    target.tvD = null;
    target.tvDRate = null;
  }
}
