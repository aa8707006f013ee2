/*
 * Fills a CCommentyActy.ViewHolder's label and rating fields from one row view, and clears both in
 * unbind; the holder's constructor call to ButterKnife.bind triggers this binding.
 */
package com.telvotia.fippedclassroom.extendclass.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.RatingBar;

public class CCommentyActy$ViewHolder$$ViewBinder<T extends com.telvotia.fippedclassroom.extendclass.view.activity.CCommentyActy.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_typename, "field 'tvTypename'");
        target.tvTypename = finder.castView(view, R.id.tv_typename, "field 'tvTypename'");
        // The view is cast to the app's own RatingBar, matching the type of the holder's field.
        view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
        target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    }

    @Override
    public void unbind(T target) {
        target.tvTypename = null;
        target.ratingbar = null;
    }
}
