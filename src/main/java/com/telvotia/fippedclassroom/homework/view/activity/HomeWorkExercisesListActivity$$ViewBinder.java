/*
 * Wires the exercises list activity to its layout. bind looks up the pull list and the progress
 * layout by id, stores them in the activity's fields and forwards list item clicks to ItemOnclick.
 * unbind clears both fields.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class HomeWorkExercisesListActivity$$ViewBinder<T extends HomeWorkExercisesListActivity> implements ButterKnife.ViewBinder<T> {
    public HomeWorkExercisesListActivity$$ViewBinder() {
    }

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string names both the field and the click handler that depend on this
        // view.
        View view = (View)finder.findRequiredView(source, R.id.mListView, "field \'mAbPullListView\' and method \'ItemOnclick\'");
        target.mAbPullListView = (AbPullListView)finder.castView(view, R.id.mListView, "field \'mAbPullListView\'");
        ((AdapterView)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the raw position is passed on, because ItemOnclick does its own header
                // offset and bounds check.
                target.ItemOnclick(p2);
            }
        });
        View view1 = (View)finder.findRequiredView(source, R.id.progressLayout, "field \'progressLayout\'");
        target.progressLayout = (ProgressLayout)finder.castView(view1, R.id.progressLayout, "field \'progressLayout\'");
    }

    public void unbind(T target) {
        target.mAbPullListView = null;
        target.progressLayout = null;
    }
}
