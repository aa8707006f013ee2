/*
 * Connects each widget field of a MasterTermFragment to its view in an inflated layout, and later
 * releases those references. bind looks up every id in source through the finder, which requires
 * that view to exist, and casts it to the field's type before assigning it. unbind sets the same
 * fifteen fields back to null, so the target stops holding the views once the layout is gone.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.BarChartView;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.ProgressLayout;
import com.telvotia.fippedclassroom.view.RingView;

/**
 * ButterKnife.bind(this, view) in the fragment finds this binder by the fragment's class name. The
 * target fields it writes must therefore stay non-private.
 */
public class MasterTermFragment$$ViewBinder<T extends MasterTermFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout without one of these ids makes binding fail
   * with an error naming the field. The field name comes from the description string passed with
   * each id. No field is left silently null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single local view is reused for every lookup. Each cast names the id and field, so a view
    // of the wrong type is reported against that field.
    view = finder.findRequiredView(source, R.id.tv_examname, "field 'tv_examname'");
    target.tv_examname = (TextView) finder.castView(view, R.id.tv_examname, "field 'tv_examname'");
    view = finder.findRequiredView(source, R.id.rl_checktable, "field 'rl_checktable'");
    target.rl_checktable = (RelativeLayout) finder.castView(view, R.id.rl_checktable, "field 'rl_checktable'");
    view = finder.findRequiredView(source, R.id.class_score_compare, "field 'class_score_compare'");
    target.class_score_compare = (BarChartView) finder.castView(view, R.id.class_score_compare, "field 'class_score_compare'");
    view = finder.findRequiredView(source, R.id.ll_classcompare, "field 'll_classcompare'");
    target.ll_classcompare = (LinearLayout) finder.castView(view, R.id.ll_classcompare, "field 'll_classcompare'");
    view = finder.findRequiredView(source, R.id.progress_layoutclasscompare, "field 'progress_layoutclasscompare'");
    target.progress_layoutclasscompare = (ProgressLayout) finder.castView(view, R.id.progress_layoutclasscompare, "field 'progress_layoutclasscompare'");
    view = finder.findRequiredView(source, R.id.progress_layoutsubjectlist, "field 'progress_layoutsubjectlist'");
    target.progress_layoutsubjectlist = (ProgressLayout) finder.castView(view, R.id.progress_layoutsubjectlist, "field 'progress_layoutsubjectlist'");
    view = finder.findRequiredView(source, R.id.score_listview, "field 'score_listview'");
    target.score_listview = (NoScrollListView) finder.castView(view, R.id.score_listview, "field 'score_listview'");
    view = finder.findRequiredView(source, R.id.ll_subjectlist, "field 'll_subjectlist'");
    target.ll_subjectlist = (LinearLayout) finder.castView(view, R.id.ll_subjectlist, "field 'll_subjectlist'");
    view = finder.findRequiredView(source, R.id.progress_layoutscorerate, "field 'progress_layoutscorerate'");
    target.progress_layoutscorerate = (ProgressLayout) finder.castView(view, R.id.progress_layoutscorerate, "field 'progress_layoutscorerate'");
    view = finder.findRequiredView(source, R.id.rv_ranking, "field 'rv_ranking'");
    target.rv_ranking = (RingView) finder.castView(view, R.id.rv_ranking, "field 'rv_ranking'");
    view = finder.findRequiredView(source, R.id.usual_rank, "field 'usual_rank'");
    target.usual_rank = (TextView) finder.castView(view, R.id.usual_rank, "field 'usual_rank'");
    view = finder.findRequiredView(source, R.id.mid_rank, "field 'mid_rank'");
    target.mid_rank = (TextView) finder.castView(view, R.id.mid_rank, "field 'mid_rank'");
    view = finder.findRequiredView(source, R.id.fin_rank, "field 'fin_rank'");
    target.fin_rank = (TextView) finder.castView(view, R.id.fin_rank, "field 'fin_rank'");
    view = finder.findRequiredView(source, R.id.ll_scorerate, "field 'll_scorerate'");
    target.ll_scorerate = (LinearLayout) finder.castView(view, R.id.ll_scorerate, "field 'll_scorerate'");
    view = finder.findRequiredView(source, R.id.rank_listview, "field 'rank_listview'");
    target.rank_listview = (NoScrollListView) finder.castView(view, R.id.rank_listview, "field 'rank_listview'");
  }

  /**
   * Clears exactly the fields that bind assigned. After this the fragment must not touch any of
   * these widgets until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tv_examname = null;
    target.rl_checktable = null;
    target.class_score_compare = null;
    target.ll_classcompare = null;
    target.progress_layoutclasscompare = null;
    target.progress_layoutsubjectlist = null;
    target.score_listview = null;
    target.ll_subjectlist = null;
    target.progress_layoutscorerate = null;
    target.rv_ranking = null;
    target.usual_rank = null;
    target.mid_rank = null;
    target.fin_rank = null;
    target.ll_scorerate = null;
    target.rank_listview = null;
  }
}
