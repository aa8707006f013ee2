/*
 * Connects the sliding tab view in the student main screen layout to its mAbSlidingTabView field,
 * failing with the field description if the view is missing, and clears that field again on
 * unbind.
 */
package com.telvotia.fippedclassroom.extendclass.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.sliding.AbSlidingTabView;
import com.telvotia.fippedclassroom.R;

public class ExtendStudentMainActivity$$ViewBinder<T extends ExtendStudentMainActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'");
        target.mAbSlidingTabView = (AbSlidingTabView) finder.castView(view, R.id.mAbSlidingTabView, "field 'mAbSlidingTabView'");
    }

    @Override
    public void unbind(T target) {
        // Setting the field to null releases the view reference that bind stored.
        target.mAbSlidingTabView = null;
    }
}
