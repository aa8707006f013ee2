/*
 * Logs into the chat SDK on each handled intent, using the stored chat id and a fixed password. On
 * success the credentials are recorded on the application object. On failure a message goes to a
 * handler, which logs it. `login` posts the stored user name and password to the server's login
 * action, copies the response cookies into the shared `Constant.myCookies` map and persists them
 * through `saveCookie` as one "name=value;" string.
 */
package com.telvotia.fippedclassroom.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.model.User;
import com.telvotia.fippedclassroom.model.UserPojo;
import com.telvotia.fippedclassroom.utils.Log;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public class ChatService extends IntentService {

    /**
     * The same fixed password is sent at login and stored on the application after a successful
     * login.
     */
    private static final String EASEMOB_PWD = "YOUR_EASEMOB_PASSWORD";
    private static final String TAG = ChatService.class.getSimpleName();
    private UserPojo pojo;
    private AbHttpUtil client;
    private DBSharedPreferences db;
    private List<User> contactList;
    private Timer timer;
    private static boolean flag = true;
    /**
     * The message code that the handler matches to log chat login failures.
     */
    protected static final int FAIL = 312;
    private Context mContext;

    public ChatService() {
        super("ChatService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent");
        LoginEmob();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // `onCreate` runs before `onHandleIntent`, so the HTTP client and preferences are ready
        // when the login code reads them.
        mContext = getApplicationContext();
        client = AbHttpUtil.getInstance(mContext);
        db = new DBSharedPreferences(getApplicationContext());
    }

    public void login() {
        String url = Constant.SERVER_ADDRESS + "login.action?";
        AbRequestParams params = new AbRequestParams();
        params.put("userName", db.getString("userName"));
        params.put("password", db.getString("password"));
        params.put("inJson", "true");
        final DefaultHttpClient httpClient = new DefaultHttpClient();
        // Prepares a looper on the calling thread so the HTTP callback can be delivered there;
        // `Looper.loop` then blocks that thread. `Looper.prepare` may be called only once per
        // thread.
        Looper.prepare();
        client.post(url, params, httpClient,
                new AbStringHttpResponseListener() {
                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        CookieStore cookies = httpClient.getCookieStore();
                        if (null != cookies) {
                            if (null != cookies.getCookies() && cookies.getCookies().size() > 0) {
                                // Existing cookies are cleared only when the response carried at
                                // least one, so an empty response keeps the previous set.
                                Constant.myCookies.clear();
                                for (Cookie c : cookies.getCookies()) {
                                    Constant.myCookies.put(c.getName(), c.getValue());
                                    Log.d(TAG, "心跳 name/key server:" + c.getName() + "  ports:" + c.getPorts());
                                }
                            }
                        }
                        // Runs whether or not cookies came back; `saveCookie` writes nothing when
                        // the map is empty.
                        saveCookie(db);
                    }
                });
        Looper.loop();
    }

    public void LoginEmob() {
        // The chat account name is the stored chat id, paired with the fixed password constant.
        EMChatManager.getInstance().login(db.getString("chatid"), EASEMOB_PWD, new EMCallBack() {
            //回调

            @Override
            public void onSuccess() {
                Log.d(TAG, "=-=环信登陆成功");
                FLApplication.getInstance().setUserName(db.getString("chatid"));
                FLApplication.getInstance().setPassword(EASEMOB_PWD);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message + "=-=环信登不上 code：" + code);
                // `Message.obtain` takes a message from the shared pool instead of allocating one.
                Message msg = Message.obtain();
                msg.what = FAIL;
                msg.obj = "网络无连接";
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * A handler built without a looper argument attaches to the looper of the thread running this
     * initializer, which is the thread constructing the service.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FAIL) {
                String messsage = msg.obj.toString();
                com.telvotia.fippedclassroom.utils.Log.d(TAG, messsage);
            }
        }
    };

    /**
     * Joins every entry as "key=value;", for example {a→1, b→2} gives "a=1;b=2;" in map iteration
     * order. An empty map leaves the previously stored cookie unchanged.
     */
    public void saveCookie(DBSharedPreferences dbsp) {
        Map<String, String> myCookies = Constant.myCookies;
        StringBuffer sb = new StringBuffer();
        String key = "";
        if (myCookies.size() > 0) {
            Set<String> keySet = myCookies.keySet();
            for (Object aKeySet : keySet) {
                key = (String) aKeySet;
                sb.append(key + "=" + myCookies.get(key) + ";");
            }
            dbsp.putString("cookie", sb.toString());
            Log.d(TAG, "Cookie保存到本地成功 心跳：" + myCookies.keySet());
        }
    }


}
