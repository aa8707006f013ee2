/*
 * Copies seven views from the source into the fragment's public fields by resource id, casting
 * each one to the declared type of its field. It clears those same fields again on unbind. bind
 * has to run after the layout exists. Once unbind runs, the fragment holds no view references and
 * its null checks skip any late work.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.BarChartView;
import com.telvotia.fippedclassroom.view.LineChartView;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class StudentTermFragment$$ViewBinder<T extends com.telvotia.fippedclassroom.scoreAnalysis.view.fragment.StudentTermFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Every lookup here is the required kind, so a layout that lacks any of these seven ids makes
     * binding fail. The quoted string names the field in that failure.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.ll_line, "field 'll_line'");
        target.ll_line = finder.castView(view, R.id.ll_line, "field 'll_line'");
        view = finder.findRequiredView(source, R.id.ll_perscore, "field 'll_perscore'");
        target.ll_perscore = finder.castView(view, R.id.ll_perscore, "field 'll_perscore'");
        view = finder.findRequiredView(source, R.id.progress_layoutpersonscore, "field 'progress_layoutpersonscore'");
        target.progress_layoutpersonscore = finder.castView(view, R.id.progress_layoutpersonscore, "field 'progress_layoutpersonscore'");
        view = finder.findRequiredView(source, R.id.bc_scorest, "field 'bc_scorest'");
        target.bc_scorest = finder.castView(view, R.id.bc_scorest, "field 'bc_scorest'");
        view = finder.findRequiredView(source, R.id.ll_subject_score, "field 'll_subject_score'");
        target.ll_subject_score = finder.castView(view, R.id.ll_subject_score, "field 'll_subject_score'");
        view = finder.findRequiredView(source, R.id.progress_layoutsubject, "field 'progress_layoutsubject'");
        target.progress_layoutsubject = finder.castView(view, R.id.progress_layoutsubject, "field 'progress_layoutsubject'");
        view = finder.findRequiredView(source, R.id.score_listview, "field 'score_listview'");
        target.score_listview = finder.castView(view, R.id.score_listview, "field 'score_listview'");
    }

    /**
     * Clears exactly the fields that bind set. The fragment's callbacks test
     * progress_layoutpersonscore, progress_layoutsubject and ll_subject_score for null, so a
     * result that arrives late skips those panels.
     */
    @Override
    public void unbind(T target) {

        target.ll_line = null;
        target.ll_perscore = null;
        target.progress_layoutpersonscore = null;
        target.bc_scorest = null;
        target.ll_subject_score = null;
        target.progress_layoutsubject = null;
        target.score_listview = null;
    }
}
