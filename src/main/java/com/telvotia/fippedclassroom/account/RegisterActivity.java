/*
 * First registration screen: collects user name, phone number, password and image code, hands them
 * to RegisterPresenter as one RegisterEntry, and reacts through the RegisterEntryView callbacks
 * with toasts, a progress dialog or the captcha bitmap. showNextPage puts the entry into a bundle
 * for RegisterNext, which reads it back under REGISTER_INFO. ButterKnife.bind in onCreate fills
 * the view fields before anything touches them.
 */
package com.telvotia.fippedclassroom.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.webview.AppWebActivity;

import java.io.Serializable;

public class RegisterActivity extends AbActivity implements RegisterEntryView {
    private static final String TAG =RegisterActivity.class.getSimpleName();
    /**
     * Extra key shared with RegisterNext, which reads the entry back with getSerializableExtra
     * under this same name.
     */
    public static final String REGISTER_INFO ="register_info";
    @Bind(R.id.et_registerUsername)
    EditText etRegisterUsername;
    @Bind(R.id.et_registerPhonenumber)
    EditText etRegisterPhonenumber;
    @Bind(R.id.et_registerpwd)
    EditText etRegisterpwd;
    @Bind(R.id.bt_end_next)
    Button btEndNext;
    @Bind(R.id.et_vImageCode)
    EditText etVImageCode;
    @Bind(R.id.iv_verifyImage)
    ImageView ivVerifyImage;
    private RegisterPresenter presenter;
    /**
     * One entry instance is reused, and every tap of the next button overwrites its four input
     * fields before it is sent.
     */
    private RegisterEntry entry = new RegisterEntry();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.register_activity);
        // Must follow setAbContentView so the layout's views exist for lookup, and must come
        // before the button listener below dereferences btEndNext.
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, R.string.register);
        presenter = RegisterPresenter.newInstance(this);
        // Requests an image code right away so the screen opens with a captcha.
        presenter.getVerifyImageCode();

        // The next button is wired here by hand rather than through @OnClick, so its binder entry
        // only fills the field.
        btEndNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entry.username = etRegisterUsername.getText().toString();
                entry.phoneNum = etRegisterPhonenumber.getText().toString();
                entry.pwd = etRegisterpwd.getText().toString();
                entry.vImagecode = etVImageCode.getText().toString();
                presenter.sendRegisterVerify(entry);
                // The keyboard is closed after the entry has been handed over; the typed text is
                // already copied by then.
                closeKeyBorad(etRegisterUsername);
            }
        });
    }

    @OnClick(R.id.iv_verifyImage)
    public void onClickChangeVerifyImage(View v) {
        presenter.getVerifyImageCode();
    }

    @OnClick(R.id.tv_protocol)
    public void showProtoclMall(View v) {
        openActivity(AppWebActivity.class);
    }

    @Override
    public void showNextPage(RegisterEntry entry) {
        Bundle pBundle =new Bundle();
        // RegisterEntry is Serializable, so every field of the entry, cacheKeyId included, travels
        // in the bundle.
        pBundle.putSerializable(REGISTER_INFO, entry);
        openActivity(RegisterNext.class, pBundle);
        // The log line uses RegisterEntry.toString, which prints the password as "***" or null.
        Log.d(TAG, "showNextPage() called with: entry = [" + entry + "]");
    }

    @Override
    public void showErrorUserName(String error) {
        // The four field-error callbacks all end in the same centered toast with the given text.
        showCenterToast(error);
    }

    @Override
    public void showErrorImageCode(String error) {
        showCenterToast(error);
    }

    @Override
    public void showErrorPhoneNumber(String error) {
        showCenterToast(error);
    }

    @Override
    public void showErrorPwd(String error) {
        showCenterToast(error);
    }

    @Override
    public void hiddenProgress() {
        removeProgressDialog();
    }

    @Override
    public void showVerfyBitmap(Bitmap bitmap) {
        ivVerifyImage.setImageBitmap(bitmap);
    }

    @Override
    public void showVerfyBitmapError() {
        showToast(R.string.errorload_verify);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
    }

    @Override
    public void showError(String error) {
        showCenterToast(error);
    }


    /**
     * Carries the registration data across both screens; each field stays null until some step
     * assigns it.
     */
    public static class RegisterEntry implements Serializable {
        public String username;
        public String pwd;
        public String phoneNum;
        public String email;
        public String cacheKeyId;
        public String code;
        public String vImagecode;

        @Override
        public String toString() {
            // the password is masked since entries are written to the log
            return "RegisterEntry{" +
                    "username='" + username + '\'' +
                    ", pwd='" + (pwd == null ? null : "***") + '\'' +
                    ", phoneNum='" + phoneNum + '\'' +
                    ", email='" + email + '\'' +
                    ", cacheKeyId='" + cacheKeyId + '\'' +
                    ", code='" + code + '\'' +
                    ", vImagecode='" + vImagecode + '\'' +
                    '}';
        }
    }
}
