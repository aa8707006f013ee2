/*
 * Connects MyClassListActy to its layout: bind finds the class list view and the progress layout
 * by id and casts them into the activity's fields, and unbind sets both fields back to null.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.ProgressLayout;

public class MyClassListActy$$ViewBinder<T extends MyClassListActy> implements ButterKnife.ViewBinder<T> {
    public MyClassListActy$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Both views are required, so a layout lacking either id fails during binding rather than
        // later.
        View view = (View)finder.findRequiredView(source, R.id.mListView, "field \'mListView\'");
        target.mListView = (ListView)finder.castView(view, R.id.mListView, "field \'mListView\'");
        View view1 = (View)finder.findRequiredView(source, R.id.progressLayout, "field \'progressLayout\'");
        target.progressLayout = (ProgressLayout)finder.castView(view1, R.id.progressLayout, "field \'progressLayout\'");
    }

    public void unbind(T target) {
        target.mListView = null;
        target.progressLayout = null;
    }
}
