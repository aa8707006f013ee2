/*
 * Connects the fragment's five view fields to the views with matching ids in its inflated layout,
 * then clears them again. bind looks up each required view in the source and casts it to the
 * field's type. unbind sets the same five fields to null, so the fragment stops referring to views
 * that have been torn down.
 */
package com.telvotia.fippedclassroom.coureselection.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.NoScrollListView;

public class StudentRecommendFragment$$ViewBinder<T extends StudentRecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when no view with that id is
    // found.
    view = finder.findRequiredView(source, R.id.tv_recoment_subjects, "field 'tvRecomentSubjects'");
    target.tvRecomentSubjects = finder.castView(view, R.id.tv_recoment_subjects, "field 'tvRecomentSubjects'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.score_listview, "field 'scoreListview'");
    target.scoreListview = finder.castView(view, R.id.score_listview, "field 'scoreListview'");
    view = finder.findRequiredView(source, R.id.score_listviewMain, "field 'scoreListviewMain'");
    target.scoreListviewMain = finder.castView(view, R.id.score_listviewMain, "field 'scoreListviewMain'");
    view = finder.findRequiredView(source, R.id.score_listviewmid, "field 'scoreListviewmid'");
    target.scoreListviewmid = finder.castView(view, R.id.score_listviewmid, "field 'scoreListviewmid'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in onDestroyView; each field assigned in bind is cleared
    // here.
    target.tvRecomentSubjects = null;
    target.tvInfo = null;
    target.scoreListview = null;
    target.scoreListviewMain = null;
    target.scoreListviewmid = null;
  }
}
