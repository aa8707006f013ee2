/*
 * Screen that binds a phone number before a voucher claim. Tapping send captures the typed number
 * and posts it for an SMS code. A "200" reply stores the returned cache key and starts a countdown
 * that brings the send link back when it ends. The bind button posts the captured number, the
 * cache key and the typed code. On "200" it hands off to ActyPresenter, which drives progress and
 * ends in showSucessData, navgatorToBindNumber or an error toast through the IActyView methods
 * here.
 */
package com.telvotia.fippedclassroom.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.ebusness.view.activity.EBusniessDetailAct;
import com.telvotia.fippedclassroom.model.HttpStateModelVefity;
import com.telvotia.fippedclassroom.model.HttpStateModels;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.view.TimerTextView;

import org.apache.http.impl.client.DefaultHttpClient;

public class BindPhoneActivity extends AbActivity implements IActyView {
    private static final String TAG = "BindPhoneActivity";
    @Bind(R.id.et_phoneNumber)
    EditText etPhoneNumber;
    @Bind(R.id.et_phoneverify)
    EditText etPhoneverify;
    @Bind(R.id.tv_chronometer)
    TimerTextView tvChronometer;
    @Bind(R.id.tv_send_agian)
    TextView tvSendAgian;
    @Bind(R.id.bt_bind)
    Button btBind;
    ActyPresenter mActyPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_bindphone);
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, "绑定手机号码");
        // When the countdown ends, the send link reappears and the timer hides, so the user can
        // request another code.
        tvChronometer.setmOnTimerTextViewTickListener(new TimerTextView.OnTimerTextViewTickListener() {
            @Override
            public void onfinish(TimerTextView chronometer) {
                tvSendAgian.setVisibility(View.VISIBLE);
                tvChronometer.setVisibility(View.INVISIBLE);
            }
        });
        mActyPresenter = new ActyPresenter(this);
        // Initial label. After a successful send it becomes the send-again text shown once the
        // countdown ends.
        tvSendAgian.setText("点击发送");
        tvSendAgian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is saved in a field at send time. The bind click uses this saved
                // value, not the current text, so editing the box afterwards does not change which
                // number is bound.
                phonenum = etPhoneNumber.getText().toString();
                if (TextUtils.isEmpty(phonenum)) {
                    showToast("手机不能为空");
                } else {
                    sendVerityCode(phonenum);
                }
            }
        });
        btBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneVCode = etPhoneverify.getText().toString();
                // phonenum stays null until send is tapped with a non-empty number, so binding
                // first shows the empty-number toast.
                if (TextUtils.isEmpty(phonenum)) {
                    showToast(R.string.empty_phonenum);
                } else if (TextUtils.isEmpty(phoneVCode)) {
                    showToast("未填写验证码");
                } else if (TextUtils.isEmpty(cacheId)) {
                    showToast("验证码失效");
                } else {
                    bindPhoneNum(phonenum, cacheId, phoneVCode);
                }
            }
        });
    }

    /**
     * Shared between the send and bind click handlers.
     */
    String phonenum;
    String cacheId = "";

    /**
     * Posts the mobile number with the stored cookie header and shows no progress dialog. A code
     * other than "200", unparseable content or a transport failure all show the same send-failed
     * toast.
     */
    public void sendVerityCode(final String phone) {
        String url = Constant.SERVER_ADDRESS + "mall/users/getVerificationCode.do?";
        AbRequestParams params = new AbRequestParams();
        String Cookie = FLApplication.dbsp.getString("cookie");
        if (Cookie != null)
            params.putHeader("Cookie", Cookie);
        params.put("mobile", phone);
        DefaultHttpClient httpclient = new DefaultHttpClient();
        AbHttpUtil.getInstance(BindPhoneActivity.this).post(url, params, httpclient, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    HttpStateModelVefity httpStateModelVefity = JSON.parseObject(content, HttpStateModelVefity.class);
                    if ("200".equals(httpStateModelVefity.code)) {
                        // Overwrites any earlier key, so only the key from the latest successful
                        // send is used for binding.
                        cacheId = httpStateModelVefity.cacheKeyId;
                        showSendVCodeSuccess();
                    } else {
                        showToast("验证码发送失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("验证码发送失败");
                }
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showToast("验证码发送失败");
            }
        });
    }

    /**
     * Hides the send link and restarts the countdown. The label set here is what the link shows
     * once the countdown ends.
     */
    public void showSendVCodeSuccess() {
        showToast(R.string.complete_vcode);
        tvSendAgian.setText(AbStrUtil.getString(this, R.string.verfity_code_send_agian));
        tvSendAgian.setVisibility(View.INVISIBLE);
        tvChronometer.setVisibility(View.VISIBLE);
        tvChronometer.restart();
    }

    /**
     * Sends the phone, the cache key from the send step and the typed code with the stored cookie.
     * Any code other than "200" shows the server message. The "" + concatenation turns a null
     * message into the text "null" instead of throwing.
     */
    public void bindPhoneNum(String phone, String cacheKeyId, String valiCode) {
        String url = Constant.SERVER_ADDRESS + "/user/update/basic3.do?";
        AbRequestParams params = new AbRequestParams();
        String Cookie = FLApplication.dbsp.getString("cookie");
        if (Cookie != null)
            params.putHeader("Cookie", Cookie);
        params.put("mobile", phone);
        params.put("cacheKeyId", cacheKeyId);
        params.put("valiCode", valiCode);
        DefaultHttpClient httpclient = new DefaultHttpClient();
        AbHttpUtil.getInstance(this).post(url, params, httpclient, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    HttpStateModels mHttpStateModels = JSON.parseObject(content, HttpStateModels.class);
                    if ("200".equals(mHttpStateModels.code)) {
                        showBindSucess();
                    } else {
                        showToast("" + mHttpStateModels.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器提交了一个错误");
                }
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showToast("服务器提交了一个错误");
            }
        });
    }

    /**
     * A bound phone goes straight on to the voucher claim; ActyPresenter then shows progress and
     * calls back into this activity.
     */
    public void showBindSucess() {
        mActyPresenter.fetch();
    }

    @Override
    public void showProgress() {
        this.showProgressDialog(AbStrUtil.getString(this, R.string.wait));
    }

    @Override
    public void hiddenProgress() {
        this.removeProgressDialog();
    }

    /**
     * Reached when the claim still reports no bound number; it opens another instance of this
     * screen on top of the current one.
     */
    @Override
    public void navgatorToBindNumber() {
        this.openActivity(BindPhoneActivity.class);
    }

    @Override
    public void showSucessData() {
        this.showCenterToast("您已经获得优惠劵~");
        Bundle bundle = new Bundle();
        bundle.putString("goodsid", ActyPresenter.goodsid);
        this.openActivity(EBusniessDetailAct.class, bundle);
        // Finishing after opening the detail page keeps Back from returning to the binding form.
        finish();
    }

    @Override
    public void showError(String error) {
        this.showToast(error);
    }

    @Override
    public Context getContext() {
        // ActyPresenter uses this context for its cookie store and request.
        return this;
    }
}
