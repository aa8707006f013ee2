/*
 * Binds MasterSchoolListActivity's logo grid and its no-schools notice from the layout into the
 * activity's fields. It fails, naming the quoted field, if either view is missing from the layout.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class MasterSchoolListActivity$$ViewBinder<T extends MasterSchoolListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_imgAns, "field 'schoolListView'");
    target.schoolListView = finder.castView(view, R.id.gv_imgAns, "field 'schoolListView'");
    view = finder.findRequiredView(source, R.id.alert_nohistory, "field 'tv_noschools'");
    target.tv_noschools = finder.castView(view, R.id.alert_nohistory, "field 'tv_noschools'");
  }

  /**
   * Both fields are set back to null, so the activity stops holding the views once unbound.
   */
  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public void unbind(final T target) {
    target.schoolListView = null;
    target.tv_noschools = null;
  }
}
