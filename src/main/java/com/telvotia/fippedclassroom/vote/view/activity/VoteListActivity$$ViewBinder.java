/*
 * Copies the progress bar and the pull list from the activity's inflated layout into its two bound
 * fields. It throws if either id is missing or has the wrong view type. unbind nulls both fields
 * so the activity stops holding those views.
 */
package com.telvotia.fippedclassroom.vote.view.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullListView;
import com.telvotia.fippedclassroom.R;

public class VoteListActivity$$ViewBinder<T extends VoteListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = (View) finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = (AbPullListView) finder.castView(view, R.id.mListView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.mListView = null;
  }
}
