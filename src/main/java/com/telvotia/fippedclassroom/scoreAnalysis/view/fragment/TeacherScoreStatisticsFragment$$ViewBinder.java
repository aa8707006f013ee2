/*
 * Binds the score statistics fragment's view fields to views in its inflated layout, and clears
 * them again. bind looks up each id in source through the finder, casts the view to the field's
 * declared type and stores it on target. It also routes clicks on the check-table row to
 * target.onShowStuScore. unbind nulls the same thirteen fields, so bind belongs after the
 * fragment's view exists and unbind belongs where that view is destroyed.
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

/**
 * The type parameter lets this binder fill the same fields on any subclass of the fragment.
 */
public class TeacherScoreStatisticsFragment$$ViewBinder<T extends TeacherScoreStatisticsFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run in a fixed order. A missing id, or a view of another class, makes the finder
     * throw at that field, and the quoted description names what could not be bound.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_examname, "field 'tv_examname'");
        target.tv_examname = (TextView) finder.castView(view, R.id.tv_examname, "field 'tv_examname'");
        // The description names both the field and the click method because this one view serves
        // both bindings.
        view = finder.findRequiredView(source, R.id.rl_checktable, "field 'rl_checktable' and method 'onShowStuScore'");
        target.rl_checktable = (RelativeLayout) finder.castView(view, R.id.rl_checktable, "field 'rl_checktable'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            // The debouncing listener drops a click that arrives right after another one, so a
            // quick double tap opens the score table only once.
            @Override
            public void doClick(View view) {
                // target is a captured final parameter, so the listener keeps calling the fragment
                // instance it was bound to.
                target.onShowStuScore();
            }
        });


        view = finder.findRequiredView(source, R.id.tv_noexam, "field 'tv_noexam'");
        target.tv_noexam = (TextView) finder.castView(view, R.id.tv_noexam, "field 'tv_noexam'");

        view = finder.findRequiredView(source, R.id.ll_activity, "field 'll_activity'");
        target.ll_activity = (LinearLayout) finder.castView(view, R.id.ll_activity, "field 'll_activity'");

        view = finder.findRequiredView(source, R.id.ll_score, "field 'll_score'");
        // Each cast must match the field's declared type. Here, and for ave_score and ll_rank,
        // that type is BarChartView, so the layout must use that view class at these ids.
        target.ll_score = (BarChartView) finder.castView(view, R.id.ll_score, "field 'll_score'");

        view = finder.findRequiredView(source, R.id.ll_scoredistribution, "field 'll_scoredistribution'");
        target.ll_scoredistribution = (LinearLayout) finder.castView(view, R.id.ll_scoredistribution, "field 'll_scoredistribution'");

        view = finder.findRequiredView(source, R.id.progress_layoutscoreditribution, "field 'progress_layoutscoreditribution'");
        target.progress_layoutscoreditribution = (ProgressLayout) finder.castView(view, R.id.progress_layoutscoreditribution, "field 'progress_layoutscoreditribution'");

        view = finder.findRequiredView(source, R.id.ave_score, "field 'ave_score'");
        target.ave_score = (BarChartView) finder.castView(view, R.id.ave_score, "field 'ave_score'");

        view = finder.findRequiredView(source, R.id.ll_avescore, "field 'll_avescore'");
        target.ll_avescore = (LinearLayout) finder.castView(view, R.id.ll_avescore, "field 'll_avescore'");

        view = finder.findRequiredView(source, R.id.progress_layoutavescore, "field 'progress_layoutavescore'");
        target.progress_layoutavescore = (ProgressLayout) finder.castView(view, R.id.progress_layoutavescore, "field 'progress_layoutavescore'");

        view = finder.findRequiredView(source, R.id.ll_rank, "field 'll_rank'");
        target.ll_rank = (BarChartView) finder.castView(view, R.id.ll_rank, "field 'll_rank'");

        view = finder.findRequiredView(source, R.id.ll_rate, "field 'll_rate'");
        target.ll_rate = (LinearLayout) finder.castView(view, R.id.ll_rate, "field 'll_rate'");

        view = finder.findRequiredView(source, R.id.progress_layoutrate, "field 'progress_layoutrate'");
        target.progress_layoutrate = (ProgressLayout) finder.castView(view, R.id.progress_layoutrate, "field 'progress_layoutrate'");


    }

    /**
     * Runs when the fragment's view is destroyed. Afterwards these fields are null, which is why
     * the fragment's late chart callbacks test their layout fields before using them.
     */
    @Override
    public void unbind(T target) {
        target.tv_examname = null;
        target.rl_checktable = null;
        target.tv_noexam = null;
        target.ll_activity = null;
        target.ll_score = null;
        target.ll_scoredistribution = null;
        target.progress_layoutscoreditribution = null;
        target.ave_score = null;
        target.ll_avescore = null;
        target.progress_layoutavescore = null;
        target.ll_rank = null;
        target.ll_rate = null;
        target.progress_layoutrate = null;
    }
}
