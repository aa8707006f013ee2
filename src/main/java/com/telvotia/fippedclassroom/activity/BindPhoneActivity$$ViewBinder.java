/*
 * Binds the phone-binding screen's fields to views found by id: the number and code inputs, the
 * countdown text, the send link and the bind button. Each lookup fails when its view is missing
 * from the layout.
 */
package com.telvotia.fippedclassroom.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.TimerTextView;

public class BindPhoneActivity$$ViewBinder<T extends com.telvotia.fippedclassroom.activity.BindPhoneActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view, then casts it to the field's declared type; tvChronometer is cast
    // to TimerTextView.
    view = finder.findRequiredView(source, R.id.et_phoneNumber, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phoneNumber, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_phoneverify, "field 'etPhoneverify'");
    target.etPhoneverify = finder.castView(view, R.id.et_phoneverify, "field 'etPhoneverify'");
    view = finder.findRequiredView(source, R.id.tv_chronometer, "field 'tvChronometer'");
    target.tvChronometer = finder.castView(view, R.id.tv_chronometer, "field 'tvChronometer'");
    view = finder.findRequiredView(source, R.id.tv_send_agian, "field 'tvSendAgian'");
    target.tvSendAgian = finder.castView(view, R.id.tv_send_agian, "field 'tvSendAgian'");
    view = finder.findRequiredView(source, R.id.bt_bind, "field 'btBind'");
    target.btBind = finder.castView(view, R.id.bt_bind, "field 'btBind'");
  }

  /**
   * Clears every bound field so the activity stops holding views after unbinding.
   */
  @Override public void unbind(T target) {
    target.etPhoneNumber = null;
    target.etPhoneverify = null;
    target.tvChronometer = null;
    target.tvSendAgian = null;
    target.btBind = null;
  }
}
