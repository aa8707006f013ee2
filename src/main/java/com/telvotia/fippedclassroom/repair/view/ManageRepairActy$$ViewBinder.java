/*
 * Binds the mAbSlidingTabView field of a ManageRepairActy from its layout, and clears that field
 * again on unbind.
 */
package com.telvotia.fippedclassroom.repair.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.sliding.AbSlidingTabView;
import com.telvotia.fippedclassroom.R;

// Generated code from Butter Knife. Do not modify!
public class ManageRepairActy$$ViewBinder<T extends ManageRepairActy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming this field when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'");
    target.mAbSlidingTabView = finder.castView(view, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'");
  }

  @Override public void unbind(T target) {
    target.mAbSlidingTabView = null;
  }
}
