/*
 * Collects a name for a new group chat and posts a create-group request to the server for the
 * member ids passed in the "newmembers" intent extra. onCreate stores those ids. complete
 * validates the name and builds the request URL, with the ids and the encoded name as query
 * parameters. It then reports the server's resultCode by toast.
 */
package com.telvotia.fippedclassroom.groupchat.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GroupChatSetNameActivity extends AbActivity {
    private static final String TAG="GroupChatSetNameActivity";
    private AbTitleBar mAbTitleBar;
    private Context mContext;
    private String[] newmembers;
    private EditText et_setGroupName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_set_groupname);
        mAbTitleBar = getTitleBar();
        initTitleBar();
        et_setGroupName = (EditText) findViewById(R.id.et_setGroupName);
        mContext=this;
        // Must be a non-null array by the time complete runs, since the loop there iterates it
        // directly.
        newmembers=getIntent().getStringArrayExtra("newmembers");
    }
    private void initTitleBar() {
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setTitleText("群组名称");
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    /**
     * Has the signature of a view click handler. It only shows a toast when the trimmed name is
     * empty or longer than 10 characters; length counts UTF-16 units, so 10 Chinese characters
     * pass.
     */
    public void complete(View v){

        String groupName=et_setGroupName.getText().toString().trim();

        if(TextUtils.isEmpty(groupName)){
            showToast("请填写群组名称");
        }else if(groupName.length()>10){
            showToast("名称长度不能超过10");
        }else{
            AbRequestParams params = new AbRequestParams();
            final DBSharedPreferences dbpre = new DBSharedPreferences(mContext);
            String cookie = dbpre.getString("cookie");
            // The stored session cookie is sent only when one exists; otherwise the request goes
            // without it.
            if (cookie != null) {
                params.putHeader("Cookie", cookie);
            }

            // Ids go in unencoded, one repeated parameter each: members a and b give
            // &useridAry=a&useridAry=b.
            StringBuffer sb=new StringBuffer();
            for (String s:newmembers) {
                sb.append("&useridAry="+s);
            }
            // 群组名称需编码，避免其中的 & 等字符破坏查询参数
            String encodedName;
            try {
                encodedName = URLEncoder.encode(groupName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported by Java, so this fallback is not expected to run.
                encodedName = groupName;
            }
            final String url = Constant.SERVER_ADDRESS + "/groupchat/addGroup.do?groupname="+encodedName+sb.toString();
            AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        int resultCode = jsonObject.getInt("resultCode");
                        if (resultCode == 0) {
                            showToast("群组创建完成！");
                        } else {
                            showToast("群组创建失败！");
                        }
                        // The screen closes whether resultCode is 0 or not. A parse failure or a
                        // transport failure leaves it open so the user can retry.
                        finish();
                    }catch (JSONException e){
                        e.printStackTrace();
                        showToast("群组创建失败！");
                    }
                }

                @Override
                public void onStart() {
                    // onStart and onFinish bracket the request with a progress dialog.
                    showProgressDialog("正在创建...");
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    showToast("群组创建失败！");
                }

                @Override
                public void onFinish() {
                    removeProgressDialog();
                }
            });
        }
    }
}
