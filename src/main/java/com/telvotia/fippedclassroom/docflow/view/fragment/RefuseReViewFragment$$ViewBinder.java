/*
 * Calls the base binder, then routes taps on rows of the members list to onMembersItemClick with
 * the tapped row's position. Unbinding only delegates, because no view references are held here.
 */
package com.telvotia.fippedclassroom.docflow.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class RefuseReViewFragment$$ViewBinder<T extends RefuseReViewFragment> extends BaseReViewFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // lv_members must be an AdapterView for the cast below to succeed.
    view = finder.findRequiredView(source, R.id.lv_members, "method 'onMembersItemClick'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onMembersItemClick(p2);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
