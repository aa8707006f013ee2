/*
 * Builds the app's main screen: a tab host with three fragment tabs, plus start-up work run in
 * order from onCreate. That work covers a JPush resume, clearing notifications, an update check,
 * chat login, a remote-login check and an optional teacher dialog. Chat login runs only when no
 * chat credentials are stored; on success it saves them and downloads contacts. The activity
 * subscribes to the rest bus from onCreate to onDestroy and finishes on a "logout" event. Back
 * must be pressed twice within two seconds to exit.
 */
package com.telvotia.fippedclassroom.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.calendar.fragment.MonthFragment;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fragment.SmartSchoolFragment;
import com.telvotia.fippedclassroom.fragment.UserFragment;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.utils.APKVersionUtils;
import com.telvotia.fippedclassroom.utils.NotificationUtils;
import com.telvotia.fippedclassroom.utils.UpdateContactUtils;
import com.squareup.otto.Subscribe;

import java.util.Date;

public class MainActivity extends AbActivity implements View.OnClickListener {

    protected static final boolean D = false;

    public static String TAG = MainActivity.class.getSimpleName();
    private FragmentTabHost mTabHost;

    private View indicator;

    public static final String HOSTPAGE = "首页";
    public static final String CALENDAR = "日历";
    public static final String MSG = "通迅录";
    public static final String ME = "我";
    public static final String SMART = "智慧校园";
    private Context mContext;
    public static final long TWO_SECOND = 2000;
    /**
     * Time of the last Back press, in milliseconds; it starts at 0, so the first press always
     * falls outside the window.
     */
    public long preTime;
    private static final String EASEMOB_PWD = "<easemob-password>";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById can locate the tab host.
        super.onCreate(savedInstanceState);
        setFragmentContentView(R.layout.activity_home_main);
        mContext = this;
        // Registration here pairs with unregister in onDestroy, so LogoutReciver gets bus events
        // only while the activity exists.
        BusProvider.getRestBusInstance().register(this);
        if(JPushInterface.isPushStopped(mContext)){
            JPushInterface.resumePush(getApplicationContext());
        }
        NotificationUtils.cancelAll(this);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before addTab; tab contents are placed in realtabcontent by the support
        // fragment manager.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        // The indicator field is reassigned for each tab, but getIndicator inflates a new view on
        // every call, so no tab shares a view.
        indicator = getIndicator(R.drawable.tabspec_khostpage_selector, R.string.homepage);
        mTabHost.addTab(mTabHost.newTabSpec(SMART).setIndicator(indicator),SmartSchoolFragment.class, null);
        indicator = getIndicator(R.drawable.tabspec_calendar_selector, R.string.calendar);
        mTabHost.addTab(mTabHost.newTabSpec(CALENDAR).setIndicator(indicator),MonthFragment.class, null);
        indicator = getIndicator(R.drawable.tabspec_mine_selector, R.string.me);
        mTabHost.addTab(mTabHost.newTabSpec(ME).setIndicator(indicator),UserFragment.class, null);
        APKVersionUtils mApkVersionUtils = new APKVersionUtils(this);
        mApkVersionUtils.checkUpdate();
        LoginEmob();
        checkReplaceChatLogin();
        showTeacherActyDialog();
    }

    /**
     * 教师活动提示
     */
    private void showTeacherActyDialog(){
        // The dialog appears only when isFirtShow returns true.
        JionTime jionTime = new JionTime();
        if(jionTime.isFirtShow()){
            ActyTeacherControl actyTeacherControl = new ActyTeacherControl(this);
            actyTeacherControl.showActyDialog();
        }
    }

    @Override
    public void onResume() {
        JPushInterface.onResume(this);
        super.onResume();
        // JPush's onResume is called before super.onResume, then the SDK is initialised again on
        // every resume.
        JPushInterface.init(getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private View getIndicator(int resid, int res) {
        // Inflates a new tabs_txt view with bg_text showing the drawable and text showing the
        // label string.
        View v = LayoutInflater.from(this).inflate(R.layout.tabs_txt, null);
        TextView bgText = (TextView) v.findViewById(R.id.bg_text);
        bgText.setBackgroundResource(resid);

        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText(getResources().getString(res));
        return v;
    }

    private void LoginEmob() {
        // Stored credentials from an earlier successful login make this a no-op, so the progress
        // dialog and login call are skipped.
        if (isNotLoginEmob()) {
            newLoginEmob();
        }
    }
    /**
     * 判断是否未登录过环信
     * @return
     */
    private boolean isNotLoginEmob() {
        return TextUtils.isEmpty(FLApplication.getInstance().getUserName())
                || TextUtils.isEmpty(FLApplication.getInstance().getPassword());
    }
    /**
     * Cleared when the user cancels the progress dialog, so the login callbacks then skip
     * dismissing it and downloading contacts.
     */
    boolean progressShow;
    public void newLoginEmob(){
        progressShow = true;
        final ProgressDialog pd = new ProgressDialog(mContext);
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

           @Override
           public void onCancel(DialogInterface dialog) {
                progressShow = false;
            }
        });
        pd.setMessage("正在初始化中...");
        pd.show();

        String ownUserChatId = UserInfoDetail.getOwnUserChatId();
            // The chaterror flag makes this toast appear only once; after it is stored, an empty
            // chat id goes on to the login call.
            if(TextUtils.isEmpty(ownUserChatId) && !FLApplication.dbsp.getBoolean("chaterror") ){
                Toast.makeText(mContext,"抱歉，您的账号异常,不能使用聊天功能，请联系工作人员",Toast.LENGTH_LONG).show();
                FLApplication.dbsp.putBoolean("chaterror",true);
                pd.dismiss();
                return;
            }

        // Concatenating with an empty string turns a null chat id into the text "null".
        EMChatManager.getInstance().login(ownUserChatId+"",EASEMOB_PWD,new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                if (progressShow) {
                    // Dismissing a dialog whose activity is finishing is avoided; the credentials
                    // are still saved.
                    if (!isFinishing()){
                        pd.dismiss();
                    }
                    // These values make isNotLoginEmob return false, so later launches do not log
                    // in again.
                    FLApplication.getInstance().setUserName(UserInfoDetail.getOwnUserChatId());
                    FLApplication.getInstance().setPassword(EASEMOB_PWD);
                    // The contact download is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            //下载联系人
                            UpdateContactUtils.getInstance(MainActivity.this).downContact();
                        }
                    });
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String message) {
                if (progressShow) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                        }
                    });
                }
            }
        });
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    /**
     * 获取未读消息数
     * @return
     */
    public  int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
        return unreadMsgCountTotal;
    }

    /**
     * 验证是否重新登录
     */
    private void checkReplaceChatLogin() {
        // A stored "login" value of false, as the dialog text shows, means the account was logged
        // in elsewhere.
        DBSharedPreferences dpf = new DBSharedPreferences(mContext);
        boolean login;
        login = dpf.getBoolean("login");
        if (!login) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("提示");
            builder.setMessage("发现您的账号异地登录,请重新登录或修改密码！");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Push is stopped before returning to LoginActivity, and onCreate resumes it
                    // on the next start.
                    if (!JPushInterface.isPushStopped(mContext)) {
                        JPushInterface.stopPush(getApplicationContext());
                    }
                    Intent intent = new Intent(MainActivity.this,LoginActivity.class);
                    // CLEAR_TOP plus finish removes this screen, so Back from login does not
                    // return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                }
            });
            builder.show();
        }
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long curTime = new Date().getTime();
            // Example: a press at t shows the toast and stores t; a press at t+1500 fails 1500 >
            // 2000 and finishes, while one at t+2500 restarts the cycle.
            if (curTime - preTime > TWO_SECOND) {
                Toast.makeText(this, "再按一次退出" , Toast.LENGTH_SHORT)
                        .show();
                preTime = curTime;
                // Returning true consumes the first press so the default Back handling does not
                // close the activity.
                return true;
            } else
                finish();
        }
        // After finish(), the second press still reaches the default handler, as does any other
        // key.
        return super.onKeyDown(keyCode, e);
    }

    @Subscribe
    public  void LogoutReciver(String logout){
        if(logout.equals("logout")){
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getRestBusInstance().unregister(this);
    }
}
