/*
 * Connects QuestionnairDetailActivity's annotated view fields to its layout through ButterKnife.
 * bind looks each id up in source with findRequiredView, which fails with an error naming the
 * field when that view is missing, then casts it to the field's type. unbind clears the same eight
 * fields so the activity stops holding its views. ButterKnife.bind(this) in the activity's
 * onCreate reaches this binder, so the fields are usable only after that call.
 */
package com.telvotia.fippedclassroom.questionnaire.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.joanzapata.pdfview.PDFView;

/**
 * Generic over T so a subclass of the activity binds through the same code.
 */
public class QuestionnairDetailActivity$$ViewBinder<T extends QuestionnairDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field in the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.webview_doc, "field 'webview_doc'");
    target.webview_doc = finder.castView(view, R.id.webview_doc, "field 'webview_doc'");
    view = finder.findRequiredView(source, R.id.pre_question, "field 'pre_question'");
    target.pre_question = finder.castView(view, R.id.pre_question, "field 'pre_question'");
    view = finder.findRequiredView(source, R.id.next_question, "field 'next_question'");
    target.next_question = finder.castView(view, R.id.next_question, "field 'next_question'");
    view = finder.findRequiredView(source, R.id.question_count_type, "field 'question_count_type'");
    target.question_count_type = finder.castView(view, R.id.question_count_type, "field 'question_count_type'");
    view = finder.findRequiredView(source, R.id.pdfView, "field 'pdfView'");
    target.pdfView = finder.castView(view, R.id.pdfView, "field 'pdfView'");
    view = finder.findRequiredView(source, R.id.pdfView_pb, "field 'pdfView_pb'");
    target.pdfView_pb = finder.castView(view, R.id.pdfView_pb, "field 'pdfView_pb'");
    view = finder.findRequiredView(source, R.id.answerSheet, "field 'answerSheet'");
    target.answerSheet = finder.castView(view, R.id.answerSheet, "field 'answerSheet'");
    view = finder.findRequiredView(source, R.id.ll_bottomview, "field 'll_bottomview'");
    target.ll_bottomview = finder.castView(view, R.id.ll_bottomview, "field 'll_bottomview'");
  }

  /**
   * Nulls every field bound above; it only assigns, so calling it before bind throws nothing.
   */
  @Override public void unbind(T target) {
    target.webview_doc = null;
    target.pre_question = null;
    target.next_question = null;
    target.question_count_type = null;
    target.pdfView = null;
    target.pdfView_pb = null;
    target.answerSheet = null;
    target.ll_bottomview = null;
  }
}
