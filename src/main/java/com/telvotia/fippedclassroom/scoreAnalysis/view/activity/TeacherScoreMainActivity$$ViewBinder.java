/*
 * Binds the class grid and the no-content hint from the inflated layout into the @Bind fields of
 * TeacherScoreMainActivity, and sets both to null in unbind. findRequiredView makes bind fail if
 * either id is missing from the layout.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class TeacherScoreMainActivity$$ViewBinder<T extends TeacherScoreMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.gv_imgAns, "field 'gv_imgAns'");
    target.gv_imgAns = (GridView) finder.castView(view, R.id.gv_imgAns, "field 'gv_imgAns'");
    view = (View) finder.findRequiredView(source, R.id.alert_nocotent, "field 'alert_nocotent'");
    target.alert_nocotent = (TextView) finder.castView(view, R.id.alert_nocotent, "field 'alert_nocotent'");
  }

  /**
   * Clearing the fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.gv_imgAns = null;
    target.alert_nocotent = null;
  }
}
