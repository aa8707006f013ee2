/*
 * Generated ButterKnife binder that looks up the required R.id.mListView view in the source and
 * assigns it to the target's mAbPullListView, then clears that field on unbind.
 */
package com.telvotia.fippedclassroom.notice.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;

/**
 * PackageName : com.telvotia.fippedclassroom.notice.view.fragment
 */

public class MessageNoticeStatsBase$$ViewBinder<T extends MessageNoticeStatsBase> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mListView, "field 'mAbPullListView'");
        target.mAbPullListView = finder.castView(view, R.id.mListView, "field 'mAbPullListView'");
    }

    @Override
    public void unbind(T target) {
        target.mAbPullListView = null;
    }
}
