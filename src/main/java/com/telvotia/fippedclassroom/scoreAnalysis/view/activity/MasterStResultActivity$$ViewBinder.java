/*
 * Binds the score list view of MasterStResultActivity into its listView field, and unbind clears
 * that field again. bind needs the activity's layout to be set first, because the view is looked
 * up by id.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class MasterStResultActivity$$ViewBinder<T extends MasterStResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_scoreList, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_scoreList, "field 'listView'");
  }

  @Override
  @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
  public void unbind(final T target) {
    target.listView = null;
  }
}
