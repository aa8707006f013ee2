/*
 * Binds the verification screen's eight views by id into RegisterNext's fields and routes clicks
 * on the finish button and the captcha image to completeRegister and onClickChangeVerifyImage.
 * bind has to run before RegisterNext reads its fields in onCreate, and unbind nulls the same
 * eight fields.
 */
package com.telvotia.fippedclassroom.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.view.TimerTextView;

public class RegisterNext$$ViewBinder<T extends RegisterNext> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_phone_title, "field 'tvPhoneTitle'");
        target.tvPhoneTitle = finder.castView(view, R.id.tv_phone_title, "field 'tvPhoneTitle'");
        view = finder.findRequiredView(source, R.id.et_phone_vCode, "field 'etPhoneVCode'");
        target.etPhoneVCode = finder.castView(view, R.id.et_phone_vCode, "field 'etPhoneVCode'");
        // The chronometer view is stored as a TimerTextView, and castView fails with the quoted
        // name if the view has another type.
        view = finder.findRequiredView(source, R.id.tv_chronometer, "field 'timerTextView'");
        target.timerTextView = finder.castView(view, R.id.tv_chronometer, "field 'timerTextView'");
        // The resend text gets only a field here; its click listener is set in
        // RegisterNext.onCreate.
        view = finder.findRequiredView(source, R.id.tv_send_agian, "field 'tvSendAgian'");
        target.tvSendAgian = finder.castView(view, R.id.tv_send_agian, "field 'tvSendAgian'");
        view = finder.findRequiredView(source, R.id.bt_end_register, "field 'btEndRegister' and method 'completeRegister'");
        target.btEndRegister = finder.castView(view, R.id.bt_end_register, "field 'btEndRegister'");
        // The finish button's click goes through a debouncing listener, so taps that come right
        // behind one another reach completeRegister once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.completeRegister(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_vImageCode, "field 'etVImageCode'");
        target.etVImageCode = finder.castView(view, R.id.et_vImageCode, "field 'etVImageCode'");
        view = finder.findRequiredView(source, R.id.iv_verifyImage, "field 'ivVerifyImage' and method 'onClickChangeVerifyImage'");
        target.ivVerifyImage = finder.castView(view, R.id.iv_verifyImage, "field 'ivVerifyImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChangeVerifyImage(p0);
            }
        });
        // rlImagevcode is the container that RegisterNext makes visible once a captcha bitmap
        // arrives.
        view = finder.findRequiredView(source, R.id.rl_imagevcode, "field 'rlImagevcode'");
        target.rlImagevcode = finder.castView(view, R.id.rl_imagevcode, "field 'rlImagevcode'");
    }

    @Override
    public void unbind(T target) {
        // Listeners attached in bind stay on the views; only the references held by the activity
        // are dropped.
        target.tvPhoneTitle = null;
        target.etPhoneVCode = null;
        target.timerTextView = null;
        target.tvSendAgian = null;
        target.btEndRegister = null;
        target.etVImageCode = null;
        target.ivVerifyImage = null;
        target.rlImagevcode = null;
    }
}
