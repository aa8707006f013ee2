/*
 * Fills the three @Bind fields of EventsDetailActivity when ButterKnife.bind runs in its onCreate.
 * Each field is looked up as a required view by id and cast to the field's type, and unbind clears
 * all three.
 */
package com.telvotia.fippedclassroom.hotevents.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.NoScrollListView;

public class EventsDetailActivity$$ViewBinder<T extends EventsDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails, naming the quoted field, when the layout has no view with that id.
        view = finder.findRequiredView(source, R.id.lv_attchDoc, "field 'lvAttchDoc'");
        target.lvAttchDoc = finder.castView(view, R.id.lv_attchDoc, "field 'lvAttchDoc'");
        view = finder.findRequiredView(source, R.id.event_time, "field 'event_time'");
        target.event_time = finder.castView(view, R.id.event_time, "field 'event_time'");
        view = finder.findRequiredView(source, R.id.tv_nocontent, "field 'tv_nocontent'");
        target.tv_nocontent = finder.castView(view, R.id.tv_nocontent, "field 'tv_nocontent'");
    }

    @Override public void unbind(T target) {
        target.lvAttchDoc = null;
        target.event_time = null;
        target.tv_nocontent = null;
    }
}
