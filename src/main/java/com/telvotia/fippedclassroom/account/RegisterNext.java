/*
 * Second registration screen: shows the phone number the SMS code went to, runs a countdown, and
 * lets the user request a new code or finish registration with the RegisterEntry passed from
 * RegisterActivity. RegisterNextPresenter does the network work and reports back through
 * RegisterNextView; its sendRegisterVerify stores cacheKeyId on the shared entry, which
 * completeRegister requires. A screen-bright wake lock keeps the display on while the screen is in
 * the foreground, and after success the user goes to LoginActivity with the activities above it
 * cleared.
 */
package com.telvotia.fippedclassroom.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.activity.AbActivity;
import com.ab.util.AbStrUtil;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.activity.LoginActivity;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.TimerTextView;

public class RegisterNext extends AbActivity implements RegisterNextView {
    private static final String TAG =RegisterNext.class.getSimpleName();
    @Bind(R.id.tv_phone_title)
    TextView tvPhoneTitle;
    @Bind(R.id.tv_chronometer)
    TimerTextView timerTextView;
    @Bind(R.id.tv_send_agian)
    TextView tvSendAgian;
    @Bind(R.id.et_phone_vCode)
    EditText etPhoneVCode;
    @Bind(R.id.bt_end_register)
    Button btEndRegister;
    @Bind(R.id.et_vImageCode)
    EditText etVImageCode;
    @Bind(R.id.iv_verifyImage)
    ImageView ivVerifyImage;
    @Bind(R.id.rl_imagevcode)
    RelativeLayout rlImagevcode;
    private RegisterNextPresenter presenter;

    private RegisterActivity.RegisterEntry entry;
    /**
     * Non-null means the lock is held: onPause releases and nulls it, onResume takes a new one
     * only when it is null.
     */
    private android.os.PowerManager.WakeLock mWakeLock;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.register_next);
        ButterKnife.bind(this);
        presenter = RegisterNextPresenter.newInstance(this);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                TAG);
        // Acquired here, so the onResume that follows finds a held lock and does not take a second
        // one.
        mWakeLock.acquire();
        WindowsUtil.initDisplayDefaultTitle(this, R.string.register_verify);
        // The extra must be present, since entry.phoneNum is read on the next line.
        entry = (RegisterActivity.RegisterEntry) getIntent().getSerializableExtra(RegisterActivity.REGISTER_INFO);
        tvPhoneTitle.setText(String.format(AbStrUtil.getString(this, R.string.verfitycode_sendphone), entry.phoneNum));
        // The countdown starts at once; this screen sends no code itself before it runs.
        timerTextView.start();
        timerTextView.setmOnTimerTextViewTickListener(new TimerTextView.OnTimerTextViewTickListener() {
            @Override
            public void onfinish(TimerTextView chronometer) {
                tvSendAgian.setVisibility(View.VISIBLE);
                timerTextView.setVisibility(View.INVISIBLE);
                etVImageCode.setVisibility(View.VISIBLE);
                presenter.getVerifyImageCode();
            }
        });
        tvSendAgian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the image field is hidden the code typed on the first screen is reused;
                // once it shows, its text replaces entry.vImagecode even when empty, which then
                // blocks the send below.
                if (etVImageCode.getVisibility() == View.VISIBLE) {
                    entry.vImagecode = etVImageCode.getText().toString();
                }
                if (TextUtils.isEmpty(entry.vImagecode)) {
                    showToast(R.string.emty_vimagecode);
                } else {
                    presenter.sendRegisterVerify(entry);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                    TAG);
            mWakeLock.acquire();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    @OnClick(R.id.bt_end_register)
    public void completeRegister(View v) {
        // The SMS code is stored on the entry before the checks, so registerUser sends it along
        // with cacheKeyId; an empty cacheKeyId means no key has reached the entry and is shown
        // with the error_vcode_exprress message.
        entry.code = etPhoneVCode.getText().toString();
        if (TextUtils.isEmpty(entry.code)) {
            showToast(R.string.error_vcode);
        } else if (TextUtils.isEmpty(entry.cacheKeyId)) {
            showToast(R.string.error_vcode_exprress);
        } else {
            Log.d(TAG, "completeRegister() called with: entry = [" + entry + "]");
            presenter.registerUser(entry);
        }


    }
    @OnClick(R.id.iv_verifyImage)
    public void onClickChangeVerifyImage(View v) {
        presenter.getVerifyImageCode();
    }
    @Override
    public void showSendVCodeSuccess() {
        showToast(R.string.complete_vcode);
        // After a successful resend the link hides and the countdown restarts, ready to fire
        // onfinish again.
        tvSendAgian.setVisibility(View.INVISIBLE);
        timerTextView.setVisibility(View.VISIBLE);
        timerTextView.restart();
    }

    @Override
    public void showCompleteRegisterSuccess() {
        showDialog(AbStrUtil.getString(this, R.string.prompt),AbStrUtil.
                getString(this, R.string.register_mall_success), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(RegisterNext.this, LoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing LoginActivity in
                // the task, and finish() closes this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                RegisterNext.this.finish();


            }
        });
    }

    @Override
    public void hiddenProgress() {
        removeProgressDialog();
    }

    @Override
    public void showVerfyBitmap(Bitmap bitmap) {
        // The container is made visible here, so the captcha area appears only after a bitmap has
        // been delivered.
        rlImagevcode.setVisibility(View.VISIBLE);
        ivVerifyImage.setImageBitmap(bitmap);
    }

    @Override
    public void showVerfyBitmapError() {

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
        showToast(error);
    }
}
