/*
 * Connects a CompetListAty to its layout. bind finds five required views by resource id through
 * the Finder and casts each into the matching field of the target, and unbind clears those same
 * fields so the activity stops holding them. bind must run before any of those fields are read.
 */
package com.telvotia.fippedclassroom.competition.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.competition.view.TableFixHeaders;
import com.telvotia.fippedclassroom.view.DropCustomMenu;
import com.telvotia.fippedclassroom.view.DropDownMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

// Generated code from Butter Knife. Do not modify!
public class CompetListAty$$ViewBinder<T extends com.telvotia.fippedclassroom.competition.view.activity.CompetListAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which under Butter Knife's contract fails with the quoted
   * field description when the id is absent. castView then converts the view to the field's
   * declared type, and one local is reused for all five lookups.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.term, "field 'termMenu'");
    target.termMenu = (DropDownMenu) finder.castView(view, R.id.term, "field 'termMenu'");
    view = (View) finder.findRequiredView(source, R.id.competType, "field 'competTypeMenu'");
    target.competTypeMenu = (DropCustomMenu) finder.castView(view, R.id.competType, "field 'competTypeMenu'");
    view = (View) finder.findRequiredView(source, R.id.grade, "field 'gradeMenu'");
    target.gradeMenu = (DropDownMenu) finder.castView(view, R.id.grade, "field 'gradeMenu'");
    view = (View) finder.findRequiredView(source, R.id.tableHeaders, "field 'tableHeaders'");
    target.tableHeaders = (TableFixHeaders) finder.castView(view, R.id.tableHeaders, "field 'tableHeaders'");
    view = (View) finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = (ProgressLayout) finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
  }

  /**
   * Nulls exactly the five fields that bind assigned, so a bound target can be released without
   * leaking views.
   */
  @Override public void unbind(T target) {
    target.termMenu = null;
    target.competTypeMenu = null;
    target.gradeMenu = null;
    target.tableHeaders = null;
    target.progressLayout = null;
  }
}
