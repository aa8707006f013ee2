/*
 * Wires FindPwdNextAcy's nine fields to views in its layout. Each id is looked up in source, cast
 * to the field's declared type (including TimerTextView for the countdown) and stored on target.
 * Only the verify image also gets a debounced click listener, which forwards to
 * onClickChangeVerifyImage. The send-again text and the complete button get their listeners in the
 * activity's onCreate instead. unbind nulls the same nine fields.
 */
package com.telvotia.fippedclassroom.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;

public class FindPwdNextAcy$$ViewBinder<T extends FindPwdNextAcy> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing and puts the description string in the
        // message, so a layout lacking any of these views fails at bind time.
        view = finder.findRequiredView(source, R.id.et_phoneNumber, "field 'etPhoneNumber'");
        target.etPhoneNumber = finder.castView(view, R.id.et_phoneNumber, "field 'etPhoneNumber'");
        view = finder.findRequiredView(source, R.id.tv_chronometer, "field 'tvChronometer'");
        target.tvChronometer = finder.castView(view, R.id.tv_chronometer, "field 'tvChronometer'");
        view = finder.findRequiredView(source, R.id.tv_send_agian, "field 'tvSendAgian'");
        target.tvSendAgian = finder.castView(view, R.id.tv_send_agian, "field 'tvSendAgian'");
        view = finder.findRequiredView(source, R.id.et_phoneverify, "field 'etPhoneverify'");
        target.etPhoneverify = finder.castView(view, R.id.et_phoneverify, "field 'etPhoneverify'");
        view = finder.findRequiredView(source, R.id.et_complete_pwd, "field 'etCompletePwd'");
        target.etCompletePwd = finder.castView(view, R.id.et_complete_pwd, "field 'etCompletePwd'");
        view = finder.findRequiredView(source, R.id.bt_complete, "field 'btComplete'");
        target.btComplete = finder.castView(view, R.id.bt_complete, "field 'btComplete'");
        view = finder.findRequiredView(source, R.id.et_vImageCode, "field 'etVImageCode'");
        target.etVImageCode = finder.castView(view, R.id.et_vImageCode, "field 'etVImageCode'");
        // One lookup serves both the field and the click handler, as the combined description
        // shows.
        view = finder.findRequiredView(source, R.id.iv_verifyImage, "field 'ivVerifyImage' and method 'onClickChangeVerifyImage'");
        target.ivVerifyImage = finder.castView(view, R.id.iv_verifyImage, "field 'ivVerifyImage'");
        // Debouncing collapses rapid repeated taps, so one burst of taps asks for a new picture
        // code only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClickChangeVerifyImage(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.rl_imagevcode, "field 'rlImagevcode'");
        target.rlImagevcode = finder.castView(view, R.id.rl_imagevcode, "field 'rlImagevcode'");
    }

    @Override public void unbind(T target) {
      target.etPhoneNumber = null;
      target.tvChronometer = null;
      target.tvSendAgian = null;
      target.etPhoneverify = null;
      target.etCompletePwd = null;
      target.btComplete = null;
      target.etVImageCode = null;
      target.ivVerifyImage = null;
      target.rlImagevcode = null;
    }
}
