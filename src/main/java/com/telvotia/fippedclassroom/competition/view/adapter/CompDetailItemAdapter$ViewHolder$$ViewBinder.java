/*
 * Wires the detail row holder's two text views. bind finds the views with ids name and content in
 * the source through findRequiredView, casts them and stores them in the target's name and content
 * fields. unbind sets both fields back to null.
 */
package com.telvotia.fippedclassroom.competition.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class CompDetailItemAdapter$ViewHolder$$ViewBinder<T extends CompDetailItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.content = null;
  }
}
