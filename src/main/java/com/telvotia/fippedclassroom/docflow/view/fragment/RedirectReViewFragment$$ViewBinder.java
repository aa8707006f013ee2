/*
 * Connects the redirect review fragment's widgets to its handler methods. The base binder runs
 * first. Then taps on the back, department and subject views call goBack, choosedepartment and
 * choosesubject, and a tap on a row of the members list calls chooseOptions with that row's
 * position. Each lookup passes a description naming the method that needs the view, so a missing
 * view is reported by its handler name. Unbinding only delegates, because this class keeps no view
 * references.
 */
package com.telvotia.fippedclassroom.docflow.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class RedirectReViewFragment$$ViewBinder<T extends RedirectReViewFragment> extends BaseReViewFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Binds the base fragment's shared views before adding the click handlers.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "method 'goBack'");
    // The debouncing listener drops rapid repeated taps, so one tap runs goBack only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goBack();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_department, "method 'choosedepartment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.choosedepartment();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_subject, "method 'choosesubject'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.choosesubject();
        }
      });
    // The members view must be an AdapterView, because the cast below depends on it. Only the row
    // position p2 is passed on.
    view = finder.findRequiredView(source, R.id.lv_members, "method 'chooseOptions'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.chooseOptions(p2);
        }
      });
  }

  /**
   * Nothing to release here beyond what the base binder clears.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
