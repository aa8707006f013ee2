/*
 * Wires the header widgets of DocFlowDetailActivity. bind looks up each required view by resource
 * id in the given source and casts it into the matching public field of the target. unbind sets
 * those same six fields back to null, so the target no longer holds the views. The finder's
 * required lookup names the quoted field when an id is missing. The target's fields are assigned
 * directly, so they must stay non-private.
 */
package com.telvotia.fippedclassroom.docflow.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.NoScrollListView;
import com.telvotia.fippedclassroom.view.RichText;

public class DocFlowDetailActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.docflow.view.activity.DocFlowDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_darptment, "field 'tv_darptment'");
    target.tv_darptment = finder.castView(view, R.id.tv_darptment, "field 'tv_darptment'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = finder.castView(view, R.id.divider, "field 'divider'");
    view = finder.findRequiredView(source, R.id.rich_content, "field 'rich_content'");
    target.rich_content = finder.castView(view, R.id.rich_content, "field 'rich_content'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    // The layout id fijian_listview feeds the field lv_fujian; because the two names differ,
    // renaming either side means updating both arguments here.
    view = finder.findRequiredView(source, R.id.fijian_listview, "field 'lv_fujian'");
    target.lv_fujian = finder.castView(view, R.id.fijian_listview, "field 'lv_fujian'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_darptment = null;
    target.divider = null;
    target.rich_content = null;
    target.tv_time = null;
    target.lv_fujian = null;
  }
}
