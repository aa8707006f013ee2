/*
 * ButterKnife binder for ForumNtActy: bind looks up the required sliding tab view in the source by
 * its id and casts it into the activity field, and unbind clears that field so the activity stops
 * holding the view.
 */
package com.telvotia.fippedclassroom.ebusness.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.sliding.AbSlidingTabView;
import com.telvotia.fippedclassroom.R;

public class ForumNtActy$$ViewBinder<T extends ForumNtActy> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'");
    target.mAbSlidingTabView = finder.castView(view, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'");
  }

  @Override public void unbind(T target) {
    target.mAbSlidingTabView = null;
  }
}
