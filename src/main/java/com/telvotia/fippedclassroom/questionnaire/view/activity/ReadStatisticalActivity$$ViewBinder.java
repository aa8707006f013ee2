/*
 * Looks up each of the ten views that ReadStatisticalActivity reads from its layout and stores it
 * in the matching field of that activity, then clears those fields again on unbind. Each lookup
 * pairs a resource id with the field it fills. The description string is used only in the error
 * raised when a view is absent or has the wrong type. bind has to run before the activity touches
 * any of these fields.
 */
package com.telvotia.fippedclassroom.questionnaire.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.questionnaire.view.widget.HprogressBar;
import com.joanzapata.pdfview.PDFView;

public class ReadStatisticalActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.questionnaire.view.activity.ReadStatisticalActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each step first requires the view with the given id under source, so a layout lacking any of
     * these ids makes bind throw. It then casts the view to the field's declared type, such as
     * WebView for webview_doc or PDFView for pdfView.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webview_doc, "field 'webview_doc'");
        target.webview_doc = finder.castView(view, R.id.webview_doc, "field 'webview_doc'");
        
        view = finder.findRequiredView(source, R.id.pre_question, "field 'pre_question'");
        target.pre_question = finder.castView(view, R.id.pre_question, "field 'pre_question'");
        
        view = finder.findRequiredView(source, R.id.next_question, "field 'next_question'");
        target.next_question = finder.castView(view, R.id.next_question, "field 'next_question'");
        
        view = finder.findRequiredView(source, R.id.question_count_type, "field 'question_count_type'");
        target.question_count_type = finder.castView(view, R.id.question_count_type, "field 'question_count_type'");
        
        view = finder.findRequiredView(source, R.id.mHprogressBar, "field 'mHprogressBar'");
        target.mHprogressBar = finder.castView(view, R.id.mHprogressBar, "field 'mHprogressBar'");
        
        view = finder.findRequiredView(source, R.id.tv_countAnswer, "field 'tv_countAnswer'");
        target.tv_countAnswer = finder.castView(view, R.id.tv_countAnswer, "field 'tv_countAnswer'");
        
        view = finder.findRequiredView(source, R.id.lv_cotent, "field 'lv_cotent'");
        target.lv_cotent = finder.castView(view, R.id.lv_cotent, "field 'lv_cotent'");
        
        view = finder.findRequiredView(source, R.id.pdfView, "field 'pdfView'");
        target.pdfView = finder.castView(view, R.id.pdfView, "field 'pdfView'");
        
        view = finder.findRequiredView(source, R.id.pdfView_pb, "field 'pdfView_pb'");
        target.pdfView_pb = finder.castView(view, R.id.pdfView_pb, "field 'pdfView_pb'");
        
        view = finder.findRequiredView(source, R.id.rl_bottomview, "field 'rl_bottomview'");
        target.rl_bottomview = finder.castView(view, R.id.rl_bottomview, "field 'rl_bottomview'");
    }

    /**
     * Nulls every field that bind set, so the activity no longer holds its views; calling a method
     * on one of them after unbind throws a NullPointerException.
     */
    @Override
    public void unbind(final T target) {
        target.webview_doc = null;
        target.pre_question = null;
        target.next_question = null;
        target.question_count_type = null;
        target.mHprogressBar = null;
        target.tv_countAnswer = null;
        target.lv_cotent = null;
        target.pdfView = null;
        target.pdfView_pb = null;
        target.rl_bottomview = null;
    }
}
