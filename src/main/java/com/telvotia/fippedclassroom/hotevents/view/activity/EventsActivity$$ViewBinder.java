/*
 * Binds the tv_nocontent field of EventsActivity. bind finds the required view by id and casts it
 * into the field, and unbind sets the field back to null.
 */
package com.telvotia.fippedclassroom.hotevents.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class EventsActivity$$ViewBinder<T extends EventsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, when the layout has no view with this
        // id.
        view = finder.findRequiredView(source, R.id.tv_nocontent, "field 'tv_nocontent'");
        target.tv_nocontent = finder.castView(view, R.id.tv_nocontent, "field 'tv_nocontent'");
    }

    @Override public void unbind(T target) {
        target.tv_nocontent = null;
    }
}
