/*
 * Finds five views of DocFlowSearchActivity in the source and stores them in its fields. It also
 * wires two listeners: an item click on the result list calls OnItemClickDocFlowSearchList with
 * the tapped position, and a click on the back image calls iv_backOnClick. Unbind clears the five
 * fields but leaves the listeners on the views.
 */
package com.telvotia.fippedclassroom.docflow.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;

public class DocFlowSearchActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.docflow.view.activity.DocFlowSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hint_view, "field 'hint_view'");
    target.hint_view = finder.castView(view, R.id.hint_view, "field 'hint_view'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // The description names both the field and the method because this one view serves both, so a
    // missing view fails binding for both.
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListview' and method 'OnItemClickDocFlowSearchList'");
    target.mListview = finder.castView(view, R.id.mListView, "field 'mListview'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is passed on; the parent, the row view and the row id are dropped.
          target.OnItemClickDocFlowSearchList(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_noContent, "field 'tv_noContent'");
    target.tv_noContent = finder.castView(view, R.id.tv_noContent, "field 'tv_noContent'");
    view = finder.findRequiredView(source, R.id.et_searchName, "field 'et_searchName'");
    target.et_searchName = finder.castView(view, R.id.et_searchName, "field 'et_searchName'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'iv_backOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.iv_backOnClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.hint_view = null;
    target.progressBar = null;
    target.mListview = null;
    target.tv_noContent = null;
    target.et_searchName = null;
  }
}
