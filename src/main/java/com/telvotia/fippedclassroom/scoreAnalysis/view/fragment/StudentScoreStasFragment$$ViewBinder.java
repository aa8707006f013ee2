/*
 * Connects the score-statistics fragment to its layout. bind looks up each required view in the
 * source by resource id, casts it to the type of the matching fragment field and stores it there.
 * unbind sets the same fourteen fields back to null. Because this class assigns the fragment's
 * fields directly, none of them may be private.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.BarChartView;
import com.telvotia.fippedclassroom.view.DropDownMenu;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.telvotia.fippedclassroom.view.RadarView;
import com.telvotia.fippedclassroom.view.RingView;

/**
 * T is bounded by the fragment, so an instance of any subclass can be passed as the target and
 * still have these inherited fields filled.
 */
public class StudentScoreStasFragment$$ViewBinder<T extends com.telvotia.fippedclassroom.scoreAnalysis.view.fragment.StudentScoreStasFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched and then cast in two steps. The string argument names the field, not the
   * id, so a failure points at the field. For example, a problem with bc_scorest is reported as
   * field barChartView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for an id the layout lacks, so the layout must contain all of these
    // ids. castView then fails if the view found is not of the field's declared type.
    view = (View) finder.findRequiredView(source, R.id.score_listview, "field 'score_listview'");
    target.score_listview = (NoScrollListView) finder.castView(view, R.id.score_listview, "field 'score_listview'");
    view = (View) finder.findRequiredView(source, R.id.ll_rank, "field 'll_rank'");
    target.ll_rank = (LinearLayout) finder.castView(view, R.id.ll_rank, "field 'll_rank'");
    view = (View) finder.findRequiredView(source, R.id.rv_ranking, "field 'rv_ranking'");
    target.rv_ranking = (RingView) finder.castView(view, R.id.rv_ranking, "field 'rv_ranking'");
    view = (View) finder.findRequiredView(source, R.id.progress_layoutrank, "field 'progress_layoutrank'");
    target.progress_layoutrank = (ProgressLayout) finder.castView(view, R.id.progress_layoutrank, "field 'progress_layoutrank'");
    view = (View) finder.findRequiredView(source, R.id.tv_DefeatRate, "field 'tv_DefeatRate'");
    target.tv_DefeatRate = (TextView) finder.castView(view, R.id.tv_DefeatRate, "field 'tv_DefeatRate'");
    view = (View) finder.findRequiredView(source, R.id.progress_layoutdefearate, "field 'progress_layoutdefearate'");
    target.progress_layoutdefearate = (ProgressLayout) finder.castView(view, R.id.progress_layoutdefearate, "field 'progress_layoutdefearate'");
    view = (View) finder.findRequiredView(source, R.id.bc_scorest, "field 'barChartView'");
    target.barChartView = (BarChartView) finder.castView(view, R.id.bc_scorest, "field 'barChartView'");
    view = (View) finder.findRequiredView(source, R.id.progress_layoutstmyscore, "field 'progress_layoutstmyscore'");
    target.progress_layoutstmyscore = (ProgressLayout) finder.castView(view, R.id.progress_layoutstmyscore, "field 'progress_layoutstmyscore'");
    view = (View) finder.findRequiredView(source, R.id.radar_view, "field 'radar_view'");
    target.radar_view = (RadarView) finder.castView(view, R.id.radar_view, "field 'radar_view'");
    view = (View) finder.findRequiredView(source, R.id.ll_person_subject_score, "field 'll_person_subject_score'");
    target.ll_person_subject_score = (LinearLayout) finder.castView(view, R.id.ll_person_subject_score, "field 'll_person_subject_score'");
    view = (View) finder.findRequiredView(source, R.id.progress_layoutpersonsubject, "field 'progress_layoutpersonsubject'");
    target.progress_layoutpersonsubject = (ProgressLayout) finder.castView(view, R.id.progress_layoutpersonsubject, "field 'progress_layoutpersonsubject'");
    view = (View) finder.findRequiredView(source, R.id.subject_menu, "field 'subject_menu'");
    target.subject_menu = (DropDownMenu) finder.castView(view, R.id.subject_menu, "field 'subject_menu'");
    view = (View) finder.findRequiredView(source, R.id.examType_menu, "field 'examType_menu'");
    target.examType_menu = (DropDownMenu) finder.castView(view, R.id.examType_menu, "field 'examType_menu'");
    view = (View) finder.findRequiredView(source, R.id.tv_examname, "field 'tv_examname'");
    target.tv_examname = (TextView) finder.castView(view, R.id.tv_examname, "field 'tv_examname'");
  }

  /**
   * Drops the fragment's references into the view tree, so a torn-down view is not kept alive
   * through these fields.
   */
  @Override public void unbind(T target) {
    target.score_listview = null;
    target.ll_rank = null;
    target.rv_ranking = null;
    target.progress_layoutrank = null;
    target.tv_DefeatRate = null;
    target.progress_layoutdefearate = null;
    target.barChartView = null;
    target.progress_layoutstmyscore = null;
    target.radar_view = null;
    target.ll_person_subject_score = null;
    target.progress_layoutpersonsubject = null;
    target.subject_menu = null;
    target.examType_menu = null;
    target.tv_examname = null;
  }
}
