/*
 * Signs a user in. onCreate first checks the stored login state; if a session exists it jumps to
 * the host screen and finishes. Otherwise it wires the buttons, checks for an update, warns when
 * offline and prefills the saved name and password. login posts the trimmed credentials and saves
 * the returned cookies; on code "200" it stores the credentials and the k6kt value. getUserInfo
 * then sends the cookie back to fetch the profile, persists it, sets the login flag and leaves for
 * the host screen.
 */
package com.telvotia.fippedclassroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.account.FindPwdActy;
import com.telvotia.fippedclassroom.account.RegisterActivity;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserPojo;
import com.telvotia.fippedclassroom.utils.APKVersionUtils;
import com.telvotia.fippedclassroom.utils.AccountCore;
import com.telvotia.fippedclassroom.utils.CommonUtils;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.umeng.analytics.MobclickAgent;

import im.fir.sdk.FIR;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 登录
 *
 */
public class LoginActivity extends AbActivity implements View.OnClickListener
{
    protected static final String TAG = LoginActivity.class.getSimpleName();


    @Bind(R.id.username)
    public EditText et_username;
    @Bind(R.id.password)
    public EditText et_password;
    @Bind(R.id.fl_login)
    public FrameLayout fl_login;
    @Bind(R.id.tv_loginface)
    public TextView mTvFaceLogin;
    @Bind(R.id.mTvRegister)
    public TextView mTvRegister;
    @Bind(R.id.pb)
    public ProgressBar pb;

    private AbHttpUtil client;
    public UserPojo pojo;
    public Context mContext;
    public String ePassword;
    public String eUsername;
    /**
     * Server message that marks an unknown account; it gets its own toast.
     */
    public static final String ERROR_ACCOUNT = "accountError";
    DBSharedPreferences dbSharedPreferences;


    private static final String EASEMOB_PWD = "EASEMOB_PASSWORD_PLACEHOLDER";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.activity_main);
        // Must run before initEtActionListenter and the listener setup below, because both use the
        // bound views.
        ButterKnife.bind(this);
        mContext = this;
        initEtActionListenter();
        dbSharedPreferences = new DBSharedPreferences(this);
        // Everything below is skipped when a session exists, so client stays unset; the activity
        // finishes in that case.
        if (!isLogin())
        {

            client = AbHttpUtil.getInstance(this);
            /*
			 * 登陆
			 */
            fl_login.setOnClickListener(this);
            //注册
            mTvRegister.setOnClickListener(this);
            mTvFaceLogin.setOnClickListener(this);

            APKVersionUtils mApkVersionUtils = new APKVersionUtils(this);
            mApkVersionUtils.checkUpdate();

            if (!CommonUtils.isNetWorkConnected(this))
            {
                WindowsUtil.showCenterToast(this, "网络无法连接");
            }
            et_username.setText(UserInfoDetail.getOwnLoginUserName());
            et_password.setText(UserInfoDetail.getOwnUserPwd());
        }
    }

    private boolean isLogin() {

        // Already signed in: go to the host screen and close this one so Back does not return to
        // the login form.
        if(dbSharedPreferences.isLogin())
        {
            dbSharedPreferences.switchGotoHost();
            finish();
            return true;
        }
        return false;
    }

    public void showProgress() {

        // Only an INVISIBLE bar is made visible; a bar in any other state is left as it is.
        if (pb.getVisibility() == View.INVISIBLE) {
            pb.setVisibility(View.VISIBLE);
        }
    }

    public void hiddenProgress() {

        pb.setVisibility(View.INVISIBLE);
    }

    public void login() {
        final String eLoginUsername = et_username.getText().toString().trim();
        ePassword = et_password.getText().toString().trim();
        // eUsername is used only in the crash report on failure; the request itself sends the name
        // as typed.
        eUsername = new AccountCore(mContext).checkIp(eLoginUsername);

        // 下面是要请求的地址地址
        String url = Constant.SERVER_ADDRESS_K6KT_APP + "user/login.do?";
        AbRequestParams params = new AbRequestParams();
        params.put("name", eLoginUsername);
        params.put("pwd", ePassword);

        // A dedicated client, so its cookie store can be read once the response arrives.
        final DefaultHttpClient httpClient = new DefaultHttpClient();


        client.post(url, params, httpClient ,new AbStringHttpResponseListener()
        {

            @Override
            public void onSuccess(int statusCode, String content)
            {
                //必加项：对cookie进行存储 在下次加载的时候需要
                CookieStore cookies = httpClient.getCookieStore();
                // Cookies are saved before the body is parsed, so they are kept even when the
                // login is refused.
                toMemoryCookies(cookies);
                try
                {
                    final JSONObject jObject = new JSONObject(content);
                    // A code that is not a JSON string fails this cast and ends in the catch,
                    // which shows the generic failure toast.
                    String code1 = (String) jObject.get("code");
                    if (code1.equals("200"))
                    {
                        // Credentials are stored only after the server accepts them; the user-info
                        // request still has to succeed before the login flag is set.
                        UserInfoDetail.setLoginUserName(eLoginUsername);
                        UserInfoDetail.setLoginPwd(ePassword);
                        JSONObject data = jObject.getJSONObject("message");
                        int k6kt = data.getInt("k6kt");
                        // Example: a message of {"k6kt":1} stores 1; a missing k6kt throws and
                        // ends in the catch.
                        dbSharedPreferences.setIsK6kt(k6kt);
                        getUserInfo();
                    } else
                    {
                        String message = jObject.getString("message");
                        UserInfoDetail.resetOwnUserPwd();
                        if (ERROR_ACCOUNT.equals(message))
                        {
                            showToast("用户名输入错误");
                        } else
                            showToast("抱歉" + message);
                        removeProgressDialog();

                    }

                } catch (Exception e)
                {
                    e.printStackTrace();
                    showToast("登录失败");
                }
            }


            @Override
            public void onStart()
            {
                closeKeyBorad(et_password);
                showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error)
            {
                showToast((error.getMessage()));
                // The error is reported together with eUsername so it can be matched to the
                // account that tried.
                FIR.sendCrashManually(error);
                FIR.addCustomizeValue("userNameLoginError", eUsername + "");
            }

            @Override
            public void onFinish()
            {
                // Hides the bar after any outcome; on success, getUserInfo's onStart shows it
                // again at once.
                hiddenProgress();
            }
        });

    }

    private void toMemoryCookies(CookieStore cookies) {
        // A null or empty store is skipped; a cookie with a name already present overwrites the
        // earlier value in Constant.myCookies.
        if ( cookies!=null && cookies.getCookies()!=null && cookies.getCookies().size()>0 ) {
            for ( Cookie c:cookies.getCookies() ) {
                Constant.myCookies.put(c.getName(), c.getValue());
            }
        }

        // Called whether or not any cookie was copied.
        dbSharedPreferences.setLocCookie();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume and pause to the push and analytics SDKs, which expect these calls in
        // pairs.
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }


    public void initEtActionListenter() {
        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Go key on the password field logs in directly and returning true consumes
                // the action; any other action falls through.
                if (actionId == EditorInfo.IME_ACTION_GO) {//点击回车
                    //点击登陆的时候，隐藏软键盘
                    ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    login();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fl_login:
                //登陆的实现
                login();
                break;

            case R.id.mTvRegister:
                //注册
                openActivity(RegisterActivity.class);
                break;

            // Face login takes over from this screen, so this one is finished rather than left on
            // the back stack.
            case R.id.tv_loginface:
                FaceLoginActivity.startActivity(this);
                finish();
                break;
        }
    }


    @OnClick(R.id.mTvfindPwd)
    public void onClickFindPwd(View view) {
        openActivity(FindPwdActy.class);
    }


    /**
     * 获取用户详情信息
     */
    public void getUserInfo() {
        String url = Constant.SERVER_ADDRESS + "/user/info.do";
        AbRequestParams params = new AbRequestParams();
        // A local instance that shadows the field; it reads the cookie toMemoryCookies stored
        // during login.
        final DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        String cookie = dbSharedPreferences.getLocCookies();
        if (cookie != null) {
            // Sets the session cookie by hand because this request goes through the shared client,
            // not the one that received the cookie.
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    UserInfoDetail userEntity = JSON.parseObject(content, UserInfoDetail.class);
                    // The profile is persisted and the login flag set before switching to the host
                    // screen and finishing.
                    userEntity.persistence();
                    FLApplication.dbsp.putBoolean("login", true);
                    dbSharedPreferences.switchGotoHost();
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                    hiddenProgress();
                    showToast("获取用户信息失败");
                }
            }


            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                hiddenProgress();
            }
        });
    }

    /**
     * Lets other screens open the login screen from any context.
     */
    public static void startActivity(Context srcContext)
    {
        Intent intent = new Intent(srcContext,LoginActivity.class);
        srcContext.startActivity(intent);
    }
}
