/*
 * Connects the five public view fields of StudentHistoryFragment to their layout views, and clears
 * them again. bind looks up each view by id in the source through the finder, which fails with the
 * quoted field description when a view is absent. It then casts the view to the field's declared
 * type. unbind sets every field back to null, and the fragment's null checks on these fields rely
 * on that to detect a torn-down view.
 */
package com.telvotia.fippedclassroom.scoreAnalysis.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.LineChartView;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class StudentHistoryFragment$$ViewBinder<T extends StudentHistoryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_examname, "field 'tv_examname'");
        target.tv_examname = finder.castView(view, R.id.tv_examname, "field 'tv_examname'");
        view = finder.findRequiredView(source, R.id.progress_layoutsubject, "field 'progress_layoutsubject'");
        target.progress_layoutsubject = finder.castView(view, R.id.progress_layoutsubject, "field 'progress_layoutsubject'");
        view = finder.findRequiredView(source, R.id.ll_subject_result, "field 'll_subject_result'");
        target.ll_subject_result = finder.castView(view, R.id.ll_subject_result, "field 'll_subject_result'");
        view = finder.findRequiredView(source, R.id.ll_line, "field 'll_line'");
        target.ll_line = finder.castView(view, R.id.ll_line, "field 'll_line'");
        // The list field gets its view from the id lv_histtoryscore, so the id and the field name
        // differ here.
        view = finder.findRequiredView(source, R.id.lv_histtoryscore, "field 'mlistview'");
        target.mlistview = finder.castView(view, R.id.lv_histtoryscore, "field 'mlistview'");
    }
    
    @Override
    public void unbind(T target) {
        target.tv_examname = null;
        target.progress_layoutsubject = null;
        target.ll_subject_result = null;
        target.ll_line = null;
        target.mlistview = null;
    }
}
