/*
 * Looks up each view of the registration screen by id in the given source, casts it and stores it
 * in the matching field of the target activity, then attaches click handlers that forward to the
 * target's methods. bind must run before any of those fields are read, and unbind clears the same
 * six fields afterwards.
 */
package com.telvotia.fippedclassroom.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the source, and the quoted text names
        // the field or method in that error message.
        view = finder.findRequiredView(source, R.id.et_registerUsername, "field 'etRegisterUsername'");
        target.etRegisterUsername = finder.castView(view, R.id.et_registerUsername, "field 'etRegisterUsername'");
        view = finder.findRequiredView(source, R.id.et_registerPhonenumber, "field 'etRegisterPhonenumber'");
        target.etRegisterPhonenumber = finder.castView(view, R.id.et_registerPhonenumber, "field 'etRegisterPhonenumber'");
        view = finder.findRequiredView(source, R.id.et_registerpwd, "field 'etRegisterpwd'");
        target.etRegisterpwd = finder.castView(view, R.id.et_registerpwd, "field 'etRegisterpwd'");
        view = finder.findRequiredView(source, R.id.bt_end_next, "field 'btEndNext'");
        target.btEndNext = finder.castView(view, R.id.bt_end_next, "field 'btEndNext'");
        view = finder.findRequiredView(source, R.id.et_vImageCode, "field 'etVImageCode'");
        target.etVImageCode = finder.castView(view, R.id.et_vImageCode, "field 'etVImageCode'");
        view = finder.findRequiredView(source, R.id.iv_verifyImage, "field 'ivVerifyImage' and method 'onClickChangeVerifyImage'");
        target.ivVerifyImage = finder.castView(view, R.id.iv_verifyImage, "field 'ivVerifyImage'");
        // DebouncingOnClickListener lets through one click and ignores taps that follow right
        // behind it, so rapid taps on the image reach onClickChangeVerifyImage once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChangeVerifyImage(p0);
            }
        });
        // The protocol text has no field, only its click is wired, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.tv_protocol, "method 'showProtoclMall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showProtoclMall(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view references are dropped; the listeners set in bind stay on the views.
        target.etRegisterUsername = null;
        target.etRegisterPhonenumber = null;
        target.etRegisterpwd = null;
        target.btEndNext = null;
        target.etVImageCode = null;
        target.ivVerifyImage = null;
    }
}
