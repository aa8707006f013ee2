/*
 * Lets the user rename a group chat. onCreate reads the group id and a member id array from the
 * launching Intent, then puts a save button in the title bar. save checks the trimmed name and
 * posts it to the server's updateGroup endpoint. The request sends the stored cookie as a header,
 * the name passed through GroupInfoActivity.encodeParam, and one useridAry parameter for each
 * member. A resultCode of 0 in the JSON reply closes the screen; any other code, a parse error or
 * a network failure only shows a toast.
 */
package com.telvotia.fippedclassroom.groupchat.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateGroupNameActivity extends AbActivity {
    private static final String TAG = "UpdateGroupNameActivity";
    private static final boolean D = false;
    private EditText et_updateGroupName;
    private String groupId;
    private String[] newmembers;
    private Context mContext;
    private View btnAddView;
    private Button btnAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_update_group_name);
        mAbTitleBar = getTitleBar();
        initTitleBar();
        mContext = this;
        et_updateGroupName = (EditText) findViewById(R.id.et_updateGroupName);
        groupId = getIntent().getStringExtra("groupId");
        newmembers = getIntent().getStringArrayExtra("newmembers");

        // The send_weibo layout supplies the btnAdd button. Its right padding of 10 pixels keeps
        // it off the edge of the title bar.
        btnAddView = mInflater.inflate(R.layout.send_weibo, null);
        btnAddView.setPadding(0, 0, 10, 0);
        // Clearing first leaves this save button as the only right-side view.
        mAbTitleBar.clearRightView();

        mAbTitleBar.addRightView(btnAddView);
        btnAdd = (Button) btnAddView.findViewById(R.id.btnAdd);
        btnAdd.setText("保存");
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name made only of spaces counts as empty in save.
                String newGroupName = et_updateGroupName.getText().toString().trim();
                save(groupId, newGroupName, newmembers);
            }
        });

        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

    public void save(String roomId, String newGroupName, String[] newmembers) {

        AbRequestParams params = new AbRequestParams();
        DBSharedPreferences mSharedPreferences = new DBSharedPreferences(mContext);
        String cookie = mSharedPreferences.getString("cookie");
        // Without a stored cookie, the request is sent with no Cookie header at all.
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }

        // Validation runs before any request is made. length counts Java chars, so a name of 10
        // Chinese characters passes and one of 11 is rejected.
        if (TextUtils.isEmpty(newGroupName)) {
            showToast("请填写群组名称");
        } else if (newGroupName.length() > 10) {
            showToast("名称长度不能超过10");
        } else {
            StringBuffer sb = new StringBuffer();
            // For members {"a","b"} this builds "&useridAry=a&useridAry=b", which is appended
            // after the groupname parameter.
            for (String username : newmembers) {
                sb.append("&useridAry=" + username);
            }

            // Every value travels in the query string. params carries only the cookie header.
            String url = Constant.SERVER_ADDRESS + "/groupchat/updateGroup.do?roomid=" + roomId
                    + "&groupname=" + GroupInfoActivity.encodeParam(newGroupName)
                    + sb.toString();
            AbHttpUtil.getInstance(mContext).post(url, params, new AbStringHttpResponseListener() {

                @Override
                public void onSuccess(int statusCode, String content) {
                    // The dialog is also removed in onFinish and onFailure, so it goes away on
                    // every path.
                    removeProgressDialog();
                    JSONObject result = null;
                    try {
                        result = new JSONObject(content);
                        int resultCode = result.getInt("resultCode");
                        // Only resultCode 0 counts as success. Any other value keeps the screen
                        // open so the user can try again.
                        if (resultCode == 0) {
                            showToast("修改完成");
                            finish();

                        } else {
                            showToast("修改失败");
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("修改失败");
                    }

                }

                @Override
                public void onStart() {
                    // Shown when the request starts and removed when it ends in any way.
                    showProgressDialog("正在提交...");
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    showToast("修改失败！");
                    removeProgressDialog();
                }

                @Override
                public void onFinish() {
                    removeProgressDialog();
                }
            });


        }
    }

    /**
     * Sets the background, the back logo and the title text. The gravity is set again at the end
     * of onCreate.
     */
    private void initTitleBar() {
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.button_selector_back);
        mAbTitleBar.setTitleText("修改群组名称");
        mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
    }

}
