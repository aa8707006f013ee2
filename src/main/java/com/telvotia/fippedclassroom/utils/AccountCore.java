/*
 * Manages the signed-in user's session with the classroom server. It picks the server from a
 * username prefix, logs in again with the stored credentials, refreshes the profile, and tears
 * everything down on logout. checkIp must run before any request URL is built, because it rewrites
 * the global Constant.SERVER_ADDRESS that every request here reads. State is shared through
 * FLApplication.dbsp and fresh DBSharedPreferences objects (login flag, cookie, credentials), plus
 * the static lists and cookie map in Constant. login writes the "login" flag, and
 * checkServerConnected, islogin and getlogin read it later.
 */
package com.telvotia.fippedclassroom.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.activity.LoginActivity;
import com.telvotia.fippedclassroom.dao.UserDao;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountCore {
    /**
     * Lower-case username prefixes that checkIp matches case-insensitively. A match marks the user
     * as test or demo, and the prefix is stripped from the name sent to the server.
     */
    public static final String IP_PRE_TEST = "test";
    public static final String IP_PRE_DEMO = "ys";
    private static final boolean D = false;
    private static final String TAG = "AccountCore";
    private static AccountCore mAccountCore = null;
    /**
     * Both flags are set by checkIp on each call. At most one can be true afterwards, because no
     * string starts with both prefixes.
     */
    public boolean isDemoUser = false;
    public boolean isTestUser = false;
    private Context mContext;
    /**
     * Held only for callers through the getter and setter; checkServerConnected takes its own
     * listener argument instead of this field.
     */
    private OnLoginDisconnectedLisenter mDisconnectedLisenter;
    private static final String EASEMOB_PWD = "EASEMOB_PASSWORD_PLACEHOLDER";


    /**
     * The context is used for preference access, HTTP calls, toasts and starting LoginActivity.
     */
    public AccountCore(Context context) {
        this.mContext = context;
    }

    /**
     * 获取单例对象,请注意内存是否够用
     */
    public static AccountCore getInstance(Context mContext) {
        // Creates one shared instance lazily. The context passed on the first call is kept, and
        // contexts passed on later calls are ignored.
        if (mAccountCore == null) {
            mAccountCore = new AccountCore(mContext);
        }
        return mAccountCore;
    }

    /**
     * 检查登录状态
     *
     * @param mDisconnectedLisenter
     */
    public void checkServerConnected(OnLoginDisconnectedLisenter mDisconnectedLisenter) {
        // This flag is set true by login on a "200" reply, and false on any other code or by
        // closeWebLogin. The listener is called only when the flag is false, and it must not be
        // null then.
        boolean login = FLApplication.dbsp.getBoolean("login");

        if (!login) {
            mDisconnectedLisenter.OnLoginDisconnected("发现您的账号异地登录！请注意帐号安全");
        }
    }

    public OnLoginDisconnectedLisenter getmDisconnectedLisenter() {
        return mDisconnectedLisenter;
    }

    public void setmDisconnectedLisenter(OnLoginDisconnectedLisenter mDisconnectedLisenter) {
        this.mDisconnectedLisenter = mDisconnectedLisenter;
    }

    /**
     * 确定前缀是否更改服务器，如ys
     *
     * @param username
     */
    public String checkIp(String username) {
        String finalUsername = username;
        // Both flags are reset first so the previous username's result cannot carry over. Example:
        // "TEST42" lower-cases to "test", sets isTestUser and returns "42". "ys1234" sets
        // isDemoUser and returns "1234". "ab" or a one-letter name matches neither and keeps the
        // default host.
        isDemoUser = false;
        isTestUser = false;
        checkTESTip(username);
        checkYSip(username);

        // With no prefix match, the default host is written both to preferences and to
        // Constant.SERVER_ADDRESS, which login, logoutServer and getK6KTUserInfo read.
        if (!isDemoUser&&!isTestUser) {
            FLApplication.dbsp.setHostIp("http://www.classroom.example/");
            Constant.SERVER_ADDRESS = FLApplication.dbsp.getHostIp();
        }
        // Each strip length equals its prefix length: 2 for the demo prefix and 4 for the test
        // prefix.
        if (isDemoUser) {
            finalUsername = username.substring(2, username.length());
        } else if (isTestUser) {
            finalUsername = username.substring(4, username.length());
        }

        return finalUsername;
    }

    private void checkTESTip(String eUsername) {
        // The length guard keeps substring from throwing on names shorter than the prefix.
        // Lower-casing the first four characters lets "Test" and "TEST" match too.
        if (eUsername.length() >= 4) {
            String subHost = eUsername.substring(0, 4);
            subHost = subHost.toLowerCase();
            if (IP_PRE_TEST.equals(subHost)) {
                FLApplication.dbsp.setHostIp("http://www.classroom.example/");
                Constant.SERVER_ADDRESS = FLApplication.dbsp.getHostIp();
                isTestUser = true;
            }
        }
    }

    /**
     * Same check as checkTESTip, using the two-character demo prefix. It runs after checkTESTip,
     * and the two can never both match.
     */
    private void checkYSip(String eUsername) {
        if (eUsername.length() >= 2) {
            String subHost = eUsername.substring(0, 2);
            subHost = subHost.toLowerCase();
            if (IP_PRE_DEMO.equals(subHost)) {
                FLApplication.dbsp.setHostIp("http://www.classroom.example/");
                Constant.SERVER_ADDRESS = FLApplication.dbsp.getHostIp();
                isDemoUser = true;
            }
        }
    }

    public void clearCache() {
        // Removes stored contacts and empties the class, homework and photo lists held statically
        // in Constant, so the next account starts with none of them.
        UserDao dao = new UserDao(mContext);
        dao.deleteAllContact();
        Constant.classList.clear();
        Constant.homeworkList.clear();
        Constant.picpaths.clear(); // 退出，清理拍照上传记录
    }

    public void clearJpushNotify() {
        // Push is stopped only when it is running, so a second call does nothing.
        if (!JPushInterface.isPushStopped(mContext)) {
            JPushInterface.stopPush(mContext);
        }
    }

    private void resetSp(Context mContext) {
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);

        // Credentials and the login flag are cleared first, then cached account values are
        // blanked. -1 and the zero year and month are the reset values written here. The in-memory
        // cookie map is emptied to match the blank stored cookie.
        resetLogin(dbSharedPreferences);

        dbSharedPreferences.putString("petImageUrl", "");
        dbSharedPreferences.putString("cookie", "");
        dbSharedPreferences.putLong("ClassEntityInitTime", -1L);
        dbSharedPreferences.putString("schoolName", "");
        dbSharedPreferences.putString("schoolLogo", "");
        dbSharedPreferences.putInteger("cache_year", 0);
        dbSharedPreferences.putInteger("cache_month", 0);
        Constant.myCookies.clear();
    }

    public void resetLogin(DBSharedPreferences dbSharedPreferences) {
        // Logs out of the chat session through FLApplication before the stored web credentials and
        // flags are cleared.
        closeEmobLogin();
        closeWebLogin(dbSharedPreferences);
    }

    public void closeEmobLogin() {
        FLApplication.getInstance().logout();

    }

    public void closeWebLogin(DBSharedPreferences dbSharedPreferences) {
        //删除帐号
        dbSharedPreferences.putString("userName", "");
        dbSharedPreferences.putString("password", "");
        dbSharedPreferences.putBoolean("login", false);  //保存 状态为未登陆
        // LoginEmob is reset together with login, so both sessions read as logged out afterwards.
        dbSharedPreferences.putBoolean("LoginEmob", false);
    }

    /**
     * 退出登陆,清空数据库
     */
    public void logoutAll() {

        // Order matters: logoutServer copies the stored cookie into its request header before
        // resetSp blanks it, so the logout request still carries the session cookie.
        clearJpushNotify();
        clearCache();
        ImageLoader.getInstance().clearMemoryCache();
        logoutServer(mContext);
        resetSp(mContext);
    }

    /**
     * 服务器登出
     *
     * @param mContext
     */
    public void logoutServer(Context mContext) {
        // Every callback below is empty, so the server's answer is ignored and local logout goes
        // ahead whatever it says.
        final String url = Constant.SERVER_ADDRESS + "/user/logout.do?";
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        String cookie = dbSharedPreferences.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            @Override
            public void onFinish() {
            }

        });
    }

    public void login() {
        // checkIp runs before the URL is built, because it sets Constant.SERVER_ADDRESS and strips
        // any test or demo prefix from the stored username.
        String ownLoginUserName = UserInfoDetail.getOwnLoginUserName();
        String username = checkIp(ownLoginUserName);
        final String url = Constant.SERVER_ADDRESS + "user/login.do?";
        final AbRequestParams params = new AbRequestParams();
        params.put("name", username + "");//用户名
        params.put("pwd", UserInfoDetail.getOwnUserPwd());//密码
        // A separate client is passed so that its cookie store can be read once the reply arrives.
        final DefaultHttpClient httpClient = new DefaultHttpClient();
        AbHttpUtil.getInstance(mContext).post(url, params, httpClient, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // Cookies are saved before the reply code is checked, so they are kept even when
                // the code is not "200".
                CookieStore cookies = httpClient.getCookieStore();
                toMemoryCookies(cookies);
                try {
                    JSONObject jObject = new JSONObject(content);
                    // The code must be a JSON string. "200" marks the session as logged in and
                    // saves message.k6kt; any other code shows an expiry toast and clears the
                    // flag. A non-JSON body, a missing field or a non-string code throws and is
                    // only printed, leaving the flag unchanged. The exception is a failure reading
                    // k6kt, which happens after the flag was already set to true.
                    if (((String) jObject.get("code")).equals("200")) {
                        FLApplication.dbsp.putBoolean("login", true);
                        int k6kt = jObject.getJSONObject("message").getInt("k6kt");
                        FLApplication.dbsp.setIsK6kt(k6kt);
                    } else {
                        if (mContext != null) {
                            Toast.makeText(mContext, "登陆已过期，请重新登陆", Toast.LENGTH_LONG).show();
                        }
                        FLApplication.dbsp.putBoolean("login", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A network failure goes only to the base listener and leaves the login flag
                // unchanged.
                super.onFailure(statusCode, content, error);
            }
        });
    }

    private void toMemoryCookies(CookieStore cookies) {
        // Each cookie is stored under its name, so a later cookie with the same name replaces the
        // earlier value. The preferences update below runs even when the store is empty.
        if (cookies != null && cookies.getCookies() != null && cookies.getCookies().size() > 0) {
            for (Cookie c : cookies.getCookies()) {
                Constant.myCookies.put(c.getName(), c.getValue());// 更新到cookie信息到内存中
            }
        }
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        dbSharedPreferences.setLocCookie();  // 更新到cookie信息到Sp中
    }

    public boolean islogin() {
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        // Unlike getlogin, a logged-out state also opens LoginActivity from the stored context
        // before returning false.
        if (dbSharedPreferences.isLogin()) {
            return true;
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            return false;
        }
    }

    public boolean getlogin() {
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        return dbSharedPreferences.isLogin();
    }

    public void getK6KTUserInfo() {
        final String url = Constant.SERVER_ADDRESS + "/user/info.do";
        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(mContext);
        String cookie = dbSharedPreferences.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // Any body containing the text code is treated as a status reply, not a profile.
                // Code "500" calls login() on the shared instance to renew the session, and other
                // codes are ignored. Any other body is parsed into UserInfoDetail and persisted,
                // and parse errors are only printed.
                if (content.contains("code")) {
                    try {
                        String code = new JSONObject(content).getString("code");
                        if ("500".equals(code)) {
                            AccountCore.getInstance(mContext).login();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        UserInfoDetail userEntity = JSON.parseObject(content, UserInfoDetail.class);
                        userEntity.persistence();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 当前用户在另一台设备登陆
     * callback lisenter
     */
    public interface OnLoginDisconnectedLisenter {
        /**
         * Receives a message to show the user when the stored login flag shows the session was
         * lost.
         */
        public void OnLoginDisconnected(String content);
    }

}
