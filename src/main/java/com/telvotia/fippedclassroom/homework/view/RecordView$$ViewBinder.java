/*
 * Copies four views from the inflated record layout into the fields of a RecordView: bind looks up
 * each id as a required view, casts it to the field's type and stores it, and unbind sets the same
 * four fields back to null. The string passed with each lookup names the field in the error raised
 * when that view is absent.
 */
package com.telvotia.fippedclassroom.homework.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;

public class RecordView$$ViewBinder<T extends RecordView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.min, "field 'minText'");
    target.minText = finder.castView(view, R.id.min, "field 'minText'");
    view = finder.findRequiredView(source, R.id.sec, "field 'secText'");
    target.secText = finder.castView(view, R.id.sec, "field 'secText'");
    view = finder.findRequiredView(source, R.id.bt_record, "field 'bt_record'");
    target.bt_record = finder.castView(view, R.id.bt_record, "field 'bt_record'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
  }

  @Override public void unbind(T target) {
    target.minText = null;
    target.secText = null;
    target.bt_record = null;
    target.tv_hint = null;
  }
}
