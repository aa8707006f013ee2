/*
 * Wires the lesson activity's sliding tab view from its layout on bind and clears that reference
 * on unbind, so the activity's field is usable only between those calls.
 */
package com.telvotia.fippedclassroom.extendclass.view.activity;

import android.view.View;

import com.telvotia.fippedclassroom.R;

public class ExtendTeacherLessonActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.extendclass.view.activity.ExtendTeacherLessonActivity> implements butterknife.ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'");
        target.mAbSlidingTabView = finder.castView(view, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the field lets the tab view and its pages be released once the activity no
        // longer needs them.
        target.mAbSlidingTabView = null;
    }
        }
