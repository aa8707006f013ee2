/*
 * Connects the pull list declared in the detail update screen's layout to its listView field when
 * binding, and clears the field again on unbind.
 */
package com.telvotia.fippedclassroom.extendclass.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;

public class ExtendLessonDetailUpdateActivity$$ViewBinder<T extends ExtendLessonDetailUpdateActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A missing view fails here with the given field description instead of leaving listView
        // null.
        View view = (View) finder.findRequiredView(source, R.id.list, "field 'listView'");
        target.listView = (AbPullListView) finder.castView(view, R.id.list, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
    }
}
