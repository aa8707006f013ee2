/*
 * Drives the second stage of password recovery for the username passed in from FindPwdActy. The
 * user types a phone number and a picture code to request an SMS code through
 * FindPwdNextPresenter, then enters the SMS code and a new password to finish. Both steps write
 * into entry, which the presenter receives whole. Results come back through the FindPwdNextView
 * callbacks: a sent code starts a countdown that hides the send link until it finishes, and
 * success shows a dialog that returns to LoginActivity. A screen wake lock is held while the
 * activity is in the foreground.
 */
package com.telvotia.fippedclassroom.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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

public class FindPwdNextAcy extends AbActivity implements FindPwdNextView {

    private static final String TAG = FindPwdNextAcy.class.getSimpleName();

    @Bind(R.id.et_phoneNumber)
    EditText etPhoneNumber;
    @Bind(R.id.tv_chronometer)
    TimerTextView tvChronometer;
    @Bind(R.id.tv_send_agian)
    TextView tvSendAgian;
    @Bind(R.id.et_phoneverify)
    EditText etPhoneverify;
    @Bind(R.id.et_complete_pwd)
    EditText etCompletePwd;
    @Bind(R.id.bt_complete)
    Button btComplete;
    @Bind(R.id.et_vImageCode)
    EditText etVImageCode;
    @Bind(R.id.iv_verifyImage)
    ImageView ivVerifyImage;
    @Bind(R.id.rl_imagevcode)
    RelativeLayout rlImagevcode;

    /**
     * onCreate replaces this initializer with the entry from the intent, which brings the
     * username. phoneNum, vImagecode and code are added on this screen.
     */
    private RegisterActivity.RegisterEntry entry=new RegisterActivity.RegisterEntry();

    private FindPwdNextPresenter pwdNextPresenter;

    private PowerManager.WakeLock mWakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_findpwd_next);
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this,R.string.refactor_pwd);
        pwdNextPresenter=FindPwdNextPresenter.newInstance(this);
        entry = (RegisterActivity.RegisterEntry) getIntent().getSerializableExtra(FindPwdActy.RESPWD_INFO);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);//使屏幕常亮
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
        // The lock is acquired here and released in onPause. onResume creates a new lock only when
        // onPause has cleared the field, so the first resume after onCreate does not acquire
        // twice.
        mWakeLock.acquire();
        tvSendAgian.setText(AbStrUtil.getString(this,R.string.send_v_code));
        // When the countdown ends the send link comes back, now showing the send-again text set in
        // showSendVCodeSuccess.
        tvChronometer.setmOnTimerTextViewTickListener(new TimerTextView.OnTimerTextViewTickListener() {
            @Override
            public void onfinish(TimerTextView chronometer) {
                tvSendAgian.setVisibility(View.VISIBLE);
                tvChronometer.setVisibility(View.INVISIBLE);
            }
        });

        tvSendAgian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phonenum=etPhoneNumber.getText().toString();
                String vimagecode=etVImageCode.getText().toString();
                // The phone number is checked before the picture code, so with both empty only
                // empty_phonenum is shown.
                if(TextUtils.isEmpty(phonenum))
                {
                    showToast(R.string.empty_phonenum);
                    return;
                }
                if(TextUtils.isEmpty(vimagecode)){
                    showToast(R.string.emty_vimagecode);
                    return;
                }
                // These values are stored on entry before the request, so the later findUser call
                // carries the same phone number and picture code.
                entry.vImagecode=vimagecode;
                entry.phoneNum=phonenum;
                pwdNextPresenter.sendRegisterVerify(entry);
            }
        });

       btComplete.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
             completeReset();
           }
       });

        etCompletePwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action triggers the reset. Returning false for other actions
                // leaves them to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    completeReset();
                    handled = true;
                }
                return handled;
            }
        });

        // The first picture code is loaded on open, because sending an SMS code requires one.
        pwdNextPresenter.getVerifyImageCode();
    }

    @OnClick(R.id.iv_verifyImage)
    public void onClickChangeVerifyImage(View view){
        pwdNextPresenter.getVerifyImageCode();
    }


    /**
     * Called by both the complete button and the keyboard Done action. The SMS code is checked
     * before the password. The password goes to findUser as a separate argument and is not stored
     * on entry.
     */
    private void completeReset(){
        String code=etPhoneverify.getText().toString();
        if(TextUtils.isEmpty(code))
        {
            showToast(R.string.empty_code);
            return;
        }
        String pwd=etCompletePwd.getText().toString();
        if(TextUtils.isEmpty(pwd))
        {
            showToast(R.string.empty_pwd);
            return;
        }
        entry.code=code;
        pwdNextPresenter.findUser(entry,pwd);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);//使屏幕常亮
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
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


    @Override
    public void showSendVCodeSuccess() {
        showToast(R.string.complete_vcode);
        // The link text switches to send-again now but stays hidden until the countdown finishes.
        tvSendAgian.setText(AbStrUtil.getString(this,R.string.verfity_code_send_agian));
        tvSendAgian.setVisibility(View.INVISIBLE);
        tvChronometer.setVisibility(View.VISIBLE);
        tvChronometer.restart();
    }

    @Override
    public void showSuccess() {
        AlertDialog.Builder registerBuilder=new AlertDialog.Builder(this);
        registerBuilder.setTitle(AbStrUtil.getString(this,R.string.prompt));
        registerBuilder.setMessage(AbStrUtil.getString(this,R.string.findpwd_success));
        registerBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(FindPwdNextAcy.this, LoginActivity.class);//返回到登陆界面
                // CLEAR_TOP finishes any activities above an existing LoginActivity in the task,
                // and finish also closes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }).show();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Left empty; this screen opens its dialog only through showVcodeProgress and
     * showResetPwdProgress.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void showResetPwdProgress() {
        showProgressDialog(AbStrUtil.getString(this,R.string.wait));
    }

    @Override
    public void hiddenResetPwdProgress() {
        removeProgressDialog();
    }

    /**
     * Both hide methods remove the same AbActivity progress dialog that both show methods open.
     */
    @Override
    public void hiddenVcodeProgress() {
        removeProgressDialog();
    }
    @Override
    public void showVcodeProgress() {
        showProgressDialog(AbStrUtil.getString(this,R.string.wait));
    }
    @Override
    public void showVerfyBitmap(Bitmap bitmap) {
        ivVerifyImage.setImageBitmap(bitmap);
    }

    @Override
    public void showVerfyBitmapError() {
        showToast(R.string.errorload_verify);
    }
}
