/*
 * Binds CompetDetailAty's list, five drop-down menus and progress layout by view id, and sends
 * debounced clicks on the search button to searchList; unbind clears those fields again.
 */
package com.telvotia.fippedclassroom.competition.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.DropDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

// Generated code from Butter Knife. Do not modify!
public class CompetDetailAty$$ViewBinder<T extends CompetDetailAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks an id, so every one of these views must exist
    // in the activity's layout.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.batch_begian, "field 'batchBegian'");
    target.batchBegian = finder.castView(view, R.id.batch_begian, "field 'batchBegian'");
    view = finder.findRequiredView(source, R.id.batch_end, "field 'batchEnd'");
    target.batchEnd = finder.castView(view, R.id.batch_end, "field 'batchEnd'");
    view = finder.findRequiredView(source, R.id.term, "field 'termMenu'");
    target.termMenu = finder.castView(view, R.id.term, "field 'termMenu'");
    view = finder.findRequiredView(source, R.id.competType, "field 'competTypeMenu'");
    target.competTypeMenu = finder.castView(view, R.id.competType, "field 'competTypeMenu'");
    view = finder.findRequiredView(source, R.id.grade, "field 'gradeMenu'");
    target.gradeMenu = finder.castView(view, R.id.grade, "field 'gradeMenu'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.button, "method 'searchList'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a rapid double
    // tap sends a single query.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchList(p0);
      }
    });
  }

  /**
   * Only nulls the bound fields; the click listener set on the search button stays in place.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.batchBegian = null;
    target.batchEnd = null;
    target.termMenu = null;
    target.competTypeMenu = null;
    target.gradeMenu = null;
    target.progressLayout = null;
  }
}
