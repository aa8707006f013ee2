/*
 * Copies the required mAbSlidingTabView view from the source into the activity's public field, and
 * fails if the layout lacks it or it is not an AbSlidingTabView3. unbind nulls that field.
 */
package com.telvotia.fippedclassroom.docflow.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.sliding.AbSlidingTabView3;
import com.telvotia.fippedclassroom.R;

public class FlowdocReViewMainAcivity$$ViewBinder<T extends FlowdocReViewMainAcivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'");
    target.mAbSlidingTabView = (AbSlidingTabView3) finder.castView(view, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'");
  }

  @Override public void unbind(T target) {
    target.mAbSlidingTabView = null;
  }
}
