/*
 * Copies view references from the inflated layout into the three fields that
 * MasterStStatisticsActivity marks with @Bind, and sets them back to null on unbind. Each lookup
 * uses findRequiredView, so a layout missing any of these ids fails inside bind instead of leaving
 * a field null.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class MasterStStatisticsActivity$$ViewBinder<T extends MasterStStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The string argument only names the target field in the error raised when the view is absent
    // or has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.lv_subject_result, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.lv_subject_result, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.progress_layoutscorelist, "field 'progress_layoutscorelist'");
    target.progress_layoutscorelist = (ProgressLayout) finder.castView(view, R.id.progress_layoutscorelist, "field 'progress_layoutscorelist'");
    view = (View) finder.findRequiredView(source, R.id.ll_scorelist, "field 'll_scorelist'");
    target.ll_scorelist = (LinearLayout) finder.castView(view, R.id.ll_scorelist, "field 'll_scorelist'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.progress_layoutscorelist = null;
    target.ll_scorelist = null;
  }
}
