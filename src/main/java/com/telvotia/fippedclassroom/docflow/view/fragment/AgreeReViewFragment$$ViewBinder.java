/*
 * Connects the agree-review fragment's eleven views to its fields and handlers after inflation.
 * bind looks up each id once in the source and casts the view to the field's declared type.
 * Tappable views get a debounced click listener that calls the matching fragment method, and the
 * member list gets an item-click listener instead. unbind nulls every field that bind set, but the
 * listeners stay on the views.
 */
package com.telvotia.fippedclassroom.docflow.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class AgreeReViewFragment$$ViewBinder<T extends AgreeReViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted text names the
    // field or method in that failure message.
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.tv_choosetitle, "field 'tv_choosetitle'");
    target.tv_choosetitle = finder.castView(view, R.id.tv_choosetitle, "field 'tv_choosetitle'");
    // One lookup serves both the iv_addclass field and its click handler, so the cast and the
    // listener apply to the same view instance.
    view = finder.findRequiredView(source, R.id.iv_addclass, "field 'iv_addclass' and method 'showClass'");
    target.iv_addclass = finder.castView(view, R.id.iv_addclass, "field 'iv_addclass'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // has been handled, so a rapid double tap calls showClass once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showClass();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'goBack'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_object, "field 'll_object'");
    target.ll_object = finder.castView(view, R.id.ll_object, "field 'll_object'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tv_department' and method 'choosedepartment'");
    target.tv_department = finder.castView(view, R.id.tv_department, "field 'tv_department'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.choosedepartment();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tv_subject' and method 'choosesubject'");
    target.tv_subject = finder.castView(view, R.id.tv_subject, "field 'tv_subject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.choosesubject();
      }
    });
    // The list view is cast to AdapterView so that it can take an item-click listener rather than
    // a plain click listener.
    view = finder.findRequiredView(source, R.id.lv_members, "field 'lv_members' and method 'chooseOptions'");
    target.lv_members = finder.castView(view, R.id.lv_members, "field 'lv_members'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // Only the clicked position (p2) is passed on; the parent, row view and row id are
        // dropped, so chooseOptions indexes its current list by position.
        target.chooseOptions(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_multistep, "field 'll_multistep'");
    target.ll_multistep = finder.castView(view, R.id.ll_multistep, "field 'll_multistep'");
    view = finder.findRequiredView(source, R.id.bt_ok_person, "field 'bt_ok_person' and method 'okPre'");
    target.bt_ok_person = finder.castView(view, R.id.bt_ok_person, "field 'bt_ok_person'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.okPre();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'makeSureOnclick'");
    target.bt_submit = finder.castView(view, R.id.bt_submit, "field 'bt_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.makeSureOnclick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.remark = null;
    target.tv_choosetitle = null;
    target.iv_addclass = null;
    target.tv_back = null;
    target.ll_object = null;
    target.tv_department = null;
    target.tv_subject = null;
    target.lv_members = null;
    target.ll_multistep = null;
    target.bt_ok_person = null;
    target.bt_submit = null;
  }
}
