/*
 * Looks up the sliding tab view by its id and stores it in ManageLeaveActy's public
 * mAbSlidingTabView field, failing with the field description if the layout lacks it. unbind
 * clears that same field.
 */
package com.telvotia.fippedclassroom.leave.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.sliding.AbSlidingTabView;
import com.telvotia.fippedclassroom.R;

public class ManageLeaveActy$$ViewBinder<T extends ManageLeaveActy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'");
    target.mAbSlidingTabView = (AbSlidingTabView) finder.castView(view, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'");
  }

  @Override public void unbind(T target) {
    target.mAbSlidingTabView = null;
  }
}
