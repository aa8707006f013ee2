/*
 * Binds the fragment's eight view fields from a layout source by id and attaches a click listener
 * that forwards taps on the check-table row to the fragment's `onClickStScoreList`. `bind` must
 * run before the fragment touches any of these fields. `unbind` clears the same fields so the
 * fragment no longer holds the views.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.BarChartView;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class TeacherTermFragment$$ViewBinder<T extends TeacherTermFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up a required view and then casts it to the field's declared type; the
    // quoted text names the field in any error the finder reports.
    view = finder.findRequiredView(source, R.id.tv_examname, "field 'tv_examname'");
    target.tv_examname = finder.castView(view, R.id.tv_examname, "field 'tv_examname'");
    // This single lookup serves both the field and the click handler, which is why its description
    // names both.
    view = finder.findRequiredView(source, R.id.rl_checktable, "field 'rl_checktable' and method 'onClickStScoreList'");
    target.rl_checktable = finder.castView(view, R.id.rl_checktable, "field 'rl_checktable'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickStScoreList();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_scorecompare, "field 'll_scorecompare'");
    target.ll_scorecompare = finder.castView(view, R.id.ll_scorecompare, "field 'll_scorecompare'");
    view = finder.findRequiredView(source, R.id.bv_class_score, "field 'bv_class_score'");
    target.bv_class_score = finder.castView(view, R.id.bv_class_score, "field 'bv_class_score'");
    view = finder.findRequiredView(source, R.id.progress_layoutscorecompare, "field 'progress_layoutscorecompare'");
    target.progress_layoutscorecompare = finder.castView(view, R.id.progress_layoutscorecompare, "field 'progress_layoutscorecompare'");
    view = finder.findRequiredView(source, R.id.bv_class_rank, "field 'bv_class_rank'");
    target.bv_class_rank = finder.castView(view, R.id.bv_class_rank, "field 'bv_class_rank'");
    view = finder.findRequiredView(source, R.id.ll_scorestatistics, "field 'll_scorestatistics'");
    target.ll_scorestatistics = finder.castView(view, R.id.ll_scorestatistics, "field 'll_scorestatistics'");
    view = finder.findRequiredView(source, R.id.progress_layoutscorestatistics, "field 'progress_layoutscorestatistics'");
    target.progress_layoutscorestatistics = finder.castView(view, R.id.progress_layoutscorestatistics, "field 'progress_layoutscorestatistics'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listener stays on the row view, but the fragment no
    // longer references that view.
    target.tv_examname = null;
    target.rl_checktable = null;
    target.ll_scorecompare = null;
    target.bv_class_score = null;
    target.progress_layoutscorecompare = null;
    target.bv_class_rank = null;
    target.ll_scorestatistics = null;
    target.progress_layoutscorestatistics = null;
  }
}
