/*
 * Fills the review fragment's eleven view fields from its inflated layout and wires three of them
 * to the fragment's click methods: iv_addclass to addPersonOnclick, bt_ok_person to
 * choosePersonOnclick, and bt_submit to makeSureOnclick. ButterKnife reaches this binder from
 * BaseReViewFragment.onViewCreated. unbind clears the fields but leaves the click listeners on the
 * views.
 */
package com.telvotia.fippedclassroom.docflow.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class BaseReViewFragment$$ViewBinder<T extends com.telvotia.fippedclassroom.docflow.view.fragment.BaseReViewFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a missing id throws with a message built from the quoted
     * description. castView fails if the view's class does not match the field type.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
        target.remark = finder.castView(view, R.id.remark, "field 'remark'");
        view = finder.findRequiredView(source, R.id.tv_choosetitle, "field 'tv_choosetitle'");
        target.tv_choosetitle = finder.castView(view, R.id.tv_choosetitle, "field 'tv_choosetitle'");
        // The description names both the field and the bound method, so a missing iv_addclass is
        // reported with both.
        view = finder.findRequiredView(source, R.id.iv_addclass, "field 'iv_addclass' and method 'addPersonOnclick'");
        target.iv_addclass = finder.castView(view, R.id.iv_addclass, "field 'iv_addclass'");
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable has run on the main thread, so a quick double tap calls addPersonOnclick only
        // once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        // The handler calls the captured target directly and ignores the clicked
                        // view p0.
                        target.addPersonOnclick();

                    }
                });
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
        target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
        view = finder.findRequiredView(source, R.id.ll_object, "field 'll_object'");
        target.ll_object = finder.castView(view, R.id.ll_object, "field 'll_object'");
        view = finder.findRequiredView(source, R.id.tv_department, "field 'tv_department'");
        target.tv_department = finder.castView(view, R.id.tv_department, "field 'tv_department'");
        view = finder.findRequiredView(source, R.id.tv_subject, "field 'tv_subject'");
        target.tv_subject = finder.castView(view, R.id.tv_subject, "field 'tv_subject'");
        view = finder.findRequiredView(source, R.id.lv_members, "field 'lv_members'");
        target.lv_members = finder.castView(view, R.id.lv_members, "field 'lv_members'");
        view = finder.findRequiredView(source, R.id.ll_multistep, "field 'll_multistep'");
        target.ll_multistep = finder.castView(view, R.id.ll_multistep, "field 'll_multistep'");
        view = finder.findRequiredView(source, R.id.bt_ok_person, "field 'bt_ok_person' and method 'choosePersonOnclick'");
        target.bt_ok_person = finder.castView(view, R.id.bt_ok_person, "field 'bt_ok_person'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        // choosePersonOnclick restores the add icon and asks the subclass to close
                        // the person list.
                        target.choosePersonOnclick();

                    }
                });
        view = finder.findRequiredView(source, R.id.bt_submit, "field 'bt_submit' and method 'makeSureOnclick'");
        target.bt_submit = finder.castView(view, R.id.bt_submit, "field 'bt_submit'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        // makeSureOnclick checks the remark text before anything is submitted.
                        target.makeSureOnclick();

                    }
                });
    }

    /**
     * Only the fields are nulled; the listeners stay attached to the views and keep a reference to
     * the target.
     */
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
