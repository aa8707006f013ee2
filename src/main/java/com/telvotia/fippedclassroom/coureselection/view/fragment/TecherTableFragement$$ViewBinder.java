/*
 * ButterKnife binder that connects the timetable fragment's fields to views in its inflated
 * layout. `bind` looks up each required view by id, casts it to the field's type and assigns it.
 * `unbind` clears the same six fields so the fragment no longer holds its views.
 */
package com.telvotia.fippedclassroom.coureselection.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.coureselection.view.ScheduleView;
import com.telvotia.fippedclassroom.view.DropCleanDownMenu;
import com.telvotia.fippedclassroom.view.DropCustomMenu;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class TecherTableFragement$$ViewBinder<T extends TecherTableFragement> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up and then cast. The quoted field name is passed along for the lookup
     * or cast to report if it fails.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_term, "field 'tvTerm'");
        target.tvTerm = finder.castView(view, R.id.tv_term, "field 'tvTerm'");
        view = finder.findRequiredView(source, R.id.scheduleView, "field 'scheduleView'");
        target.scheduleView = finder.castView(view, R.id.scheduleView, "field 'scheduleView'");
        view = finder.findRequiredView(source, R.id.gradeSequence, "field 'gradeSequence'");
        target.gradeSequence = finder.castView(view, R.id.gradeSequence, "field 'gradeSequence'");
        view = finder.findRequiredView(source, R.id.weekSequence, "field 'weekSequence'");
        target.weekSequence = finder.castView(view, R.id.weekSequence, "field 'weekSequence'");
        // The subject/teacher menu field is filled from the view with id `highschool`, not from an
        // id matching its own name.
        view = finder.findRequiredView(source, R.id.highschool, "field 'subjectMenu'");
        target.subjectMenu = finder.castView(view, R.id.highschool, "field 'subjectMenu'");
        view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
        target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    }

    /**
     * Sets every field assigned in `bind` back to null, in the same order.
     */
    @Override public void unbind(T target) {
        target.tvTerm = null;
        target.scheduleView = null;
        target.gradeSequence = null;
        target.weekSequence = null;
        target.subjectMenu = null;
        target.progressLayout = null;
    }
}
