/*
 * Connects CCommentyActy's four widget fields to views in its layout: bind looks up each id in
 * source, casts the view to the field's declared type and stores it on the target, and unbind
 * clears the same four fields again.
 */
package com.telvotia.fippedclassroom.extendclass.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.NoScrollListView;

public class CCommentyActy$$ViewBinder<T extends com.telvotia.fippedclassroom.extendclass.view.activity.CCommentyActy> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is passed so that a missing id fails with a message naming
        // the field instead of leaving it null.
        view = finder.findRequiredView(source, R.id.tv_couserName, "field 'tvCouserName'");
        target.tvCouserName = finder.castView(view, R.id.tv_couserName, "field 'tvCouserName'");
        view = finder.findRequiredView(source, R.id.tv_teacherName, "field 'tvTeacherName'");
        target.tvTeacherName = finder.castView(view, R.id.tv_teacherName, "field 'tvTeacherName'");
        view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the activity drop its references to the views once unbound.
        target.tvCouserName = null;
        target.tvTeacherName = null;
        target.mListView = null;
        target.etContent = null;
    }
}
