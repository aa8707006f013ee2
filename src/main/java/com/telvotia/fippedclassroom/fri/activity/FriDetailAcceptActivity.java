/*
 * Shows the profile of a user who sent a friend request and lets the receiver accept or refuse it.
 * The request arrives as a serialized ApplyFriendEntity in the intent extras and fills the avatar,
 * name, role, school, city and class views. agree and refuse take a View, so they can be bound as
 * click handlers. They post to the accept.do or reject.do endpoint with the stored cookie and then
 * close the screen. Each response is parsed as JSON: code 200 counts as success, 500 shows the
 * server's message, and any other code shows a generic error.
 */
package com.telvotia.fippedclassroom.fri.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fri.model.ApplyFriendEntity;
import com.telvotia.fippedclassroom.fri.model.FriendUserEntityListPojo;
import com.telvotia.fippedclassroom.model.UserRole;
import com.telvotia.fippedclassroom.utils.Log;
import com.telvotia.fippedclassroom.utils.UpdateContactUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * 好友资料页
 */
public class FriDetailAcceptActivity extends AbActivity {
    
    protected static final boolean D = false;
    protected static final String TAG = FriDetailAcceptActivity.class.getSimpleName();
    private AbHttpUtil mAbHttpUtil;
    private Context mContext;
    
    /**
     * The default instance keeps the entity non-null when the intent carries no extras, so the
     * toString call and initData do not fail.
     */
    private ApplyFriendEntity mApplyFriendEntity = new ApplyFriendEntity();

    private FriendUserEntityListPojo pojoFriendUser;     //有用详细信息


    private ImageView ivAvatar;
    private TextView tv_UserName, tv_UserType, tv_SchoolName, tv_CityName,tv_mainClassName;
    private RelativeLayout ll_school;

    private ImageLoader mImageLoader;
    


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.activity_fridetail);
        mContext =this;
        initTitleBar();
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        
        //获取Intent传入的对象
        Intent intent =this.getIntent();  
        Bundle extras = intent.getExtras();      
        if (extras != null) {  
            mApplyFriendEntity =(ApplyFriendEntity) extras.getSerializable("ApplyFriendEntity");  
        }
        // toString() is called on the entity, so it must be non-null at this point.
        Log.d(TAG, mApplyFriendEntity.toString());
        
        // initView must run before initData, which writes into the views it binds.
        initView();
        initData();

    }
    
    private void initTitleBar() {
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        //设置返回按钮
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
        mAbTitleBar.setTitleText("详细资料");
    }

    public void initView(){
        ivAvatar = (ImageView)findViewById(R.id.ivAvatar);
        tv_UserName = (TextView)findViewById(R.id.tv_UserName);
        tv_UserType = (TextView)findViewById(R.id.tv_UserType);
        tv_SchoolName = (TextView)findViewById(R.id.tv_UserSchool);
        tv_CityName = (TextView)findViewById(R.id.tv_UserCity);
        tv_mainClassName=(TextView)findViewById(R.id.tv_UserClass);
        ll_school= (RelativeLayout)findViewById(R.id.ll_school);

        mImageLoader = ImageLoader.getInstance();

    }

    /**
     * Accepting sends the sender's user id, whereas refusing sends the application's own id.
     */
    public void agree(View v) {
        acceptFriend(mApplyFriendEntity.getUserid());
        // finish() runs as soon as the request is queued, so the screen closes without waiting.
        // The success callback calls finish() again on code 200.
        finish();
    }

    public void refuse(View v) {
        // Passes getId(), the application record id, which rejectFriend sends as "applyId".
        rejectFriend(mApplyFriendEntity.getId());
        finish();
    }
    
    private void initData() { 

        mImageLoader.displayImage(mApplyFriendEntity.getImage(), ivAvatar,FLApplication.imageOptions);
        tv_UserName.setText(""+mApplyFriendEntity.getUserName());
        // The role checks run in order and the first match wins. If no check matches, tv_UserType
        // keeps whatever text the layout gives it.
        int role = mApplyFriendEntity.getUserRole(); 
        if(UserRole.isTeacher(role)){
            tv_UserType.setText("老师");
        }else if(UserRole.isStudent(role)){
            tv_UserType.setText("学生");
        }else if(UserRole.isHeadmaster(role)){
            tv_UserType.setText("校长");
        }else if(UserRole.isParent(role)){
            tv_UserType.setText("家长");
        }else if(UserRole.isEducation(role)){
            tv_UserType.setText("教育局");
        }else if(UserRole.isLeaderClass(role)){
            tv_UserType.setText("班主任");
        }else if(UserRole.isLeaderOfGrade(role)){
            tv_UserType.setText("学年组长");
        }else if(UserRole.isLeaderOfSubject(role)){
            tv_UserType.setText("系领导");
        }

        tv_SchoolName.setText(mApplyFriendEntity.getSchoolName());
        tv_CityName.setText(mApplyFriendEntity.getCityName());
        //班级名称显示班级名称，若不存在就隐藏
        if(!TextUtils.isEmpty(mApplyFriendEntity.getMainClassName())&&!"null".equals(mApplyFriendEntity.getMainClassName())){
            ll_school.setVisibility(View.VISIBLE);
            tv_mainClassName.setText(mApplyFriendEntity.getMainClassName());
        }else {
            ll_school.setVisibility(View.GONE);
        }

    }


    /** 同意添加
     * @param userId
     */
    private void acceptFriend(String userId) {
        // The parameters are sent as a POST body, so the trailing "?" carries no query.
        String url=Constant.SERVER_ADDRESS + "/friendcircle/accept.do?";
        AbRequestParams params =new AbRequestParams();
        params.put("sponsorId", String.valueOf(userId));
        // fromDevice is always sent as "1".
        params.put("fromDevice", String.valueOf(1));
        // A new preferences wrapper is created for each call. The Cookie header is added only when
        // a stored cookie exists.
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(this);
        final String cookie = dbSharedPreferences.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // getInt and getString throw JSONException when "code" or "message" is
                    // missing. The catch only prints the stack trace, and the dialog is still
                    // removed afterwards.
                    int code = json.getInt("code");
                    String message = json.getString("message");
                    if (code == 200) {
                        showToast("同意添加成功");
                        //更新好友列
                        UpdateContactUtils.getInstance(mContext).getFriendsContact();
                        finish();
                    }
                    else if (code == 500) {
                        showToast(message);
                    }
                    else {
                        showToast("网络出错了，添加失敗");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // onFinish removes the dialog as well, which covers the failure path where
                // onSuccess never runs.
                removeProgressDialog();
            }

            @Override
            public void onStart() {
                showProgressDialog("请求中...");
            }

            @Override
            public void onFailure(int statusCode, String content,Throwable error) {
                // Failure only shows a toast. The progress dialog is removed in onFinish.
                showToast("网络出错了，添加失敗");

            }

            @Override
            public void onFinish() {
                removeProgressDialog();
            }
        });
    }

    /**
     * 拒绝添加
     * @param userId
     */
    private void rejectFriend(String userId){
        // Mirrors acceptFriend but posts to reject.do and does not refresh contacts.
        String url=Constant.SERVER_ADDRESS + "/friendcircle/reject.do?";
        AbRequestParams params =new AbRequestParams();
        // The userId parameter actually receives the application id from refuse, and is sent under
        // the key "applyId".
        params.put("applyId", String.valueOf(userId));
        params.put("fromDevice", String.valueOf(1));
        DBSharedPreferences dbSharedPreferences = new DBSharedPreferences(this);
        final String cookie = dbSharedPreferences.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    int code = json.getInt("code");
                    String message = json.getString("message");
                    if (code == 200) {
                        showToast("拒绝添加成功");
                            //不做处理，接收方
                        finish();
                    }
                    else if (code == 500) {
                        showToast(message);

                    }
                    else {
                        // Any code other than 200 or 500 reuses the same error text as the accept
                        // path.
                        showToast("网络出错了，添加失敗");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                removeProgressDialog();
            }

            @Override
            public void onStart() {
                showProgressDialog("请求中...");
            }

            @Override
            public void onFailure(int statusCode, String content,Throwable error) {
                // A transport failure shows the same text as the accept failure, and the dialog is
                // then cleared by onFinish.
                showToast("网络出错了，添加失敗");

            }

            @Override
            public void onFinish() {
                removeProgressDialog();
            }
        });
    }
    

    
}
