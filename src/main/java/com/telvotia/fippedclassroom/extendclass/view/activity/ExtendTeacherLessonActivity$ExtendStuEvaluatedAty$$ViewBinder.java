/*
 * Attaches the evaluation screen's ten widgets to its annotated fields, and detaches them. bind
 * looks up each view by id in the source, fails with the quoted field name if the view is absent,
 * and casts it to the field's declared type, such as ListView, ProgressBar, TextView or the app's
 * RatingBar. unbind sets the same ten fields back to null. Any change to the ids or field types in
 * the activity must be mirrored here, or binding fails when the screen opens.
 */
package com.telvotia.fippedclassroom.extendclass.view.activity;

import android.view.View;

import com.telvotia.fippedclassroom.R;

public class ExtendTeacherLessonActivity$ExtendStuEvaluatedAty$$ViewBinder<T extends com.telvotia.fippedclassroom.extendclass.view.activity.ExtendTeacherLessonActivity.ExtendStuEvaluatedAty> implements butterknife.ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair follows one pattern: findRequiredView fails rather than returning null, and
        // the description string only labels the error. Hence every id listed here must exist in
        // the layout.
        view = finder.findRequiredView(source, R.id.list, "field 'listView'");
        target.listView = finder.castView(view, R.id.list, "field 'listView'");
        view = finder.findRequiredView(source, R.id.pb_daily, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.pb_daily, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.iv_lessonwork, "field 'iv_lessonwork'");
        target.iv_lessonwork = finder.castView(view, R.id.iv_lessonwork, "field 'iv_lessonwork'");
        view = finder.findRequiredView(source, R.id.tv_levaluate, "field 'tv_levaluate'");
        target.tv_levaluate = finder.castView(view, R.id.tv_levaluate, "field 'tv_levaluate'");
        view = finder.findRequiredView(source, R.id.tv_personNum, "field 'tv_personNum'");
        target.tv_personNum = finder.castView(view, R.id.tv_personNum, "field 'tv_personNum'");
        view = finder.findRequiredView(source, R.id.rb_star_eveday, "field 'rb_star_eveday'");
        target.rb_star_eveday = finder.castView(view, R.id.rb_star_eveday, "field 'rb_star_eveday'");
        view = finder.findRequiredView(source, R.id.tv_evedy_level, "field 'tv_evedy_level'");
        target.tv_evedy_level = finder.castView(view, R.id.tv_evedy_level, "field 'tv_evedy_level'");
        view = finder.findRequiredView(source, R.id.rb_star_general, "field 'rb_star_general'");
        target.rb_star_general = finder.castView(view, R.id.rb_star_general, "field 'rb_star_general'");
        view = finder.findRequiredView(source, R.id.tv_general_level, "field 'tv_general_level'");
        target.tv_general_level = finder.castView(view, R.id.tv_general_level, "field 'tv_general_level'");
        view = finder.findRequiredView(source, R.id.tv_nocontent, "field 'tv_nocontent'");
        target.tv_nocontent = finder.castView(view, R.id.tv_nocontent, "field 'tv_nocontent'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is nulled here, so any callback that runs after unbind and
        // touches these widgets will hit null.
        target.listView = null;
        target.progressBar = null;
        target.iv_lessonwork = null;
        target.tv_levaluate = null;
        target.tv_personNum = null;
        target.rb_star_eveday = null;
        target.tv_evedy_level = null;
        target.rb_star_general = null;
        target.tv_general_level = null;
        target.tv_nocontent = null;
    }
        }
