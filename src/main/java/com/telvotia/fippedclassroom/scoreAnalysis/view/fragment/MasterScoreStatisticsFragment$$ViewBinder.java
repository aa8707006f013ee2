/*
 * Connects MasterScoreStatisticsFragment's annotated fields and click handler to the views in its
 * inflated layout. bind looks up each view by id in the source, casts it to the field's declared
 * type and stores it on the target. It also registers one click listener that forwards to
 * onCheckTable. unbind clears the view fields again so the target stops holding the old view tree.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.BarChartView;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class MasterScoreStatisticsFragment$$ViewBinder<T extends com.telvotia.fippedclassroom.scoreAnalysis.view.fragment.MasterScoreStatisticsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so if any of these ids is missing from the layout, binding
   * fails with an error naming the field. The quoted description string is used only in that
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_examname, "field 'tv_examname'");
    // castView converts the found View to the field's type, such as TextView, ProgressLayout,
    // BarChartView or LinearLayout, so each id must point at a view of a compatible class.
    target.tv_examname = finder.castView(view, R.id.tv_examname, "field 'tv_examname'");
    view = finder.findRequiredView(source, R.id.progress_layoutsocrecompare, "field 'progress_layoutsocrecompare'");
    target.progress_layoutsocrecompare = finder.castView(view, R.id.progress_layoutsocrecompare, "field 'progress_layoutsocrecompare'");
    view = finder.findRequiredView(source, R.id.class_score_compare, "field 'class_score_compare'");
    target.class_score_compare = finder.castView(view, R.id.class_score_compare, "field 'class_score_compare'");
    view = finder.findRequiredView(source, R.id.ll_scorecompare, "field 'll_scorecompare'");
    target.ll_scorecompare = finder.castView(view, R.id.ll_scorecompare, "field 'll_scorecompare'");
    view = finder.findRequiredView(source, R.id.progress_layoutscoreditribution, "field 'progress_layoutscoreditribution'");
    target.progress_layoutscoreditribution = finder.castView(view, R.id.progress_layoutscoreditribution, "field 'progress_layoutscoreditribution'");
    view = finder.findRequiredView(source, R.id.tv_class_name_score, "field 'tv_class_name_score'");
    target.tv_class_name_score = finder.castView(view, R.id.tv_class_name_score, "field 'tv_class_name_score'");
    view = finder.findRequiredView(source, R.id.ll_scoredistribution, "field 'll_scoredistribution'");
    target.ll_scoredistribution = finder.castView(view, R.id.ll_scoredistribution, "field 'll_scoredistribution'");
    view = finder.findRequiredView(source, R.id.class_score_distribute, "field 'class_score_distribute'");
    target.class_score_distribute = finder.castView(view, R.id.class_score_distribute, "field 'class_score_distribute'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tv_class_name'");
    target.tv_class_name = finder.castView(view, R.id.tv_class_name, "field 'tv_class_name'");
    view = finder.findRequiredView(source, R.id.progress_layoutdataanalyst, "field 'progress_layoutdataanalyst'");
    target.progress_layoutdataanalyst = finder.castView(view, R.id.progress_layoutdataanalyst, "field 'progress_layoutdataanalyst'");
    view = finder.findRequiredView(source, R.id.ll_dataanalyst, "field 'll_dataanalyst'");
    target.ll_dataanalyst = finder.castView(view, R.id.ll_dataanalyst, "field 'll_dataanalyst'");
    view = finder.findRequiredView(source, R.id.tv_class_avescore, "field 'tv_class_avescore'");
    target.tv_class_avescore = finder.castView(view, R.id.tv_class_avescore, "field 'tv_class_avescore'");
    view = finder.findRequiredView(source, R.id.tv_grade_avescore, "field 'tv_grade_avescore'");
    target.tv_grade_avescore = finder.castView(view, R.id.tv_grade_avescore, "field 'tv_grade_avescore'");
    view = finder.findRequiredView(source, R.id.ll_rank, "field 'll_rank'");
    target.ll_rank = finder.castView(view, R.id.ll_rank, "field 'll_rank'");
    // The row with this id is not stored in any field; it is looked up only to attach the click
    // handler.
    view = finder.findRequiredView(source, R.id.rl_checktable, "method 'onCheckTable'");
    // DebouncingOnClickListener drops a repeated click that lands before the previous one has
    // finished, so a fast double tap opens the score table only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCheckTable();
        }
      });
  }

  /**
   * Only the view fields are nulled. The click listener set in bind stays on the row view until
   * that view is discarded.
   */
  @Override public void unbind(T target) {
    target.tv_examname = null;
    target.progress_layoutsocrecompare = null;
    target.class_score_compare = null;
    target.ll_scorecompare = null;
    target.progress_layoutscoreditribution = null;
    target.tv_class_name_score = null;
    target.ll_scoredistribution = null;
    target.class_score_distribute = null;
    target.tv_class_name = null;
    target.progress_layoutdataanalyst = null;
    target.ll_dataanalyst = null;
    target.tv_class_avescore = null;
    target.tv_grade_avescore = null;
    target.ll_rank = null;
  }
}
