/*
 * Shows a password-change screen and sends the change to the server together with an image
 * verification code. onCreate calls initView, which binds the views, takes the shared dbsp store
 * and HTTP helper, and loads the first code image; it then calls fillDate to show the username and
 * wires the update button. The button checks the fields locally against
 * UserInfoDetail.getOwnUserPwd() and asks for confirmation before updatePwd posts the new password
 * with the stored cookie. A "success" result ends in switchLogin, which logs out and returns to
 * SplashActivity. getVerifyImageCode copies any "verifycode" cookie into Constant.myCookies before
 * it shows the image.
 */
package com.telvotia.fippedclassroom.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpClient;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.MD5Utils;
import com.ab.view.titlebar.AbTitleBar;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.questionnaire.BusProvider;
import com.telvotia.fippedclassroom.utils.AccountCore;

import java.io.File;
import java.util.Date;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class UserUpdatePwdAcitvity extends AbActivity {
    private static final String TAG = "UserUpdatePwdAcitvity";

	/**
	 * Set to this in initView; the dialog builder and the toasts in the HTTP callbacks use it, so
	 * it must be assigned before any click or response.
	 */
	private Context mContext;
	// 用户名
	private TextView tv_username;

	private EditText et_current_pwd;
	private EditText et_new_pwd;
	private EditText et_new_repwd;
	// 更新密码
	private Button bt_updatepwd;
	/**
	 * Taken from FLApplication.dbsp in initView; both HTTP methods read the "cookie" entry from
	 * it, so it must be set before getVerifyImageCode first runs.
	 */
	private DBSharedPreferences dbsp;
	private AbHttpUtil mAbHttpUtil;
	private ImageView iv_verifyCode;
	private EditText et_verifyCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initView, because every findViewById there depends on
		// it.
		setAbContentView(R.layout.user_pwd_update);
		initView();
		// Runs after initView because it writes into tv_username, which initView binds.
		fillDate();

		bt_updatepwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stored password is compared as plain text with what the user typed in the
				// current-password field.
				String oldpassword = UserInfoDetail.getOwnUserPwd();
				final String verifyCode = et_verifyCode.getText().toString();
				final String current_pwd = et_current_pwd.getText().toString();
				final String new_pwd = et_new_pwd.getText().toString();
				final String new_repwd = et_new_repwd.getText().toString();
				
				 try {
					MD5Utils.getMD5(current_pwd);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				// Checks run in order: any empty field, then a wrong current password (clears only
				// that field), then new passwords that differ (clears both). Example: current
				// matches, new "abc", repeat "abd" gives the third branch. The verification code
				// is not checked here.
				if (TextUtils.isEmpty(current_pwd)
						|| TextUtils.isEmpty(new_pwd)
						|| TextUtils.isEmpty(new_repwd)) {
					showToast("密码不能为空");
				} else if (!oldpassword.equals(current_pwd)) {
					showToast("当前密码不正确");
					et_current_pwd.setText("");
				} else if (!new_pwd.equals(new_repwd)) {
					showToast("两次输入密码不正确");
					et_new_pwd.setText("");
					et_new_repwd.setText("");
				} else {
					AlertDialog.Builder builder= new AlertDialog.Builder(mContext);
					builder.setMessage("确认修改吗？");
					// The "是" choice is attached to the negative button and triggers the request;
					// new_repwd equals new_pwd once this branch is reached.
					builder.setNegativeButton("是", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							updatePwd(new_repwd, verifyCode);
						}
					});

					// The "否" choice does nothing, so the dialog just closes and the fields are
					// kept.
					builder.setPositiveButton("否", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.show();
				}
			}
		});

	}

	public void initView() {
		mContext = this;
		AbTitleBar mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText("修改密码");
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		// 用户名
		tv_username = (TextView) findViewById(R.id.tv_username);
		// 当前密码
		et_current_pwd = (EditText) findViewById(R.id.et_current_pwd);
		// 新密码
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		// 确认密码
		et_new_repwd = (EditText) findViewById(R.id.et_new_repwd);

		// 验证码
		et_verifyCode = (EditText) findViewById(R.id.et_verifyCode);
		// 验证码图片
		iv_verifyCode = (ImageView) findViewById(R.id.iv_verifyCode);

		// 确认修改
		bt_updatepwd = (Button) findViewById(R.id.bt_updatepwd);
		

		// 获取存储
		dbsp = FLApplication.dbsp;
		// 获取工具
		mAbHttpUtil = AbHttpUtil.getInstance(this);

		// 获取验证码
		getVerifyImageCode();
		// 刷新
		this.findViewById(R.id.tv_verifyCode).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping tv_verifyCode fetches a fresh code image.
						getVerifyImageCode();
					}
				});

	}

	public void fillDate() {
		Intent intent = getIntent();
		String userName = intent.getStringExtra("userName");
		tv_username.setText(userName);

	}

	public void updatePwd(String password, String verycode) {
		// The body carries only the new password and the code; the session is identified by the
		// Cookie header.
		String url = Constant.SERVER_ADDRESS + "personal/modifypassword.do?";
		AbRequestParams params = new AbRequestParams();
		String cookie = dbsp.getString("cookie");
		// With no stored cookie the request is sent without a Cookie header.
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}
		params.put("password", password);
		params.put("verycode", verycode);

		new DefaultHttpClient();

		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json = new JSONObject(content);
					// A missing "result" key throws JSONException, so it leads to the same
					// code-error toast as a non-success value.
					String result = (String) json.get("result");
					if("success".equals(result)){
						// switchLogin finishes this activity; the success toast is shown through
						// mContext afterwards.
						switchLogin(mContext);
						Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mContext, "验证码输入有误", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(mContext, "验证码输入有误", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				// The progress dialog opens in onStart and is removed in onFinish, which runs
				// after both success and failure.
				showProgressDialog("正在修改");
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				showToast(error.getMessage());
			}

			@Override
			public void onFinish() {
				super.onFinish();
				removeProgressDialog();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	public void switchLogin(Context mContext) {
			// Clears all accounts before starting SplashActivity with FLAG_ACTIVITY_CLEAR_TOP,
			// then posts "logout" on the REST bus and finishes this screen.
			AccountCore.getInstance(mContext).logoutAll();
			Intent intent = new Intent(mContext, SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			BusProvider.getRestBusInstance().post("logout");
			finish();
	}
	public void getVerifyImageCode() {
		// Appending the current time in milliseconds makes each refresh request a different URL.
		String url = Constant.SERVER_ADDRESS
				+ "/verify/verifyCode.do?timestamp="
				+ String.valueOf((new Date()).getTime());
		AbRequestParams params = new AbRequestParams();
		String cookie = dbsp.getString("cookie");
		if (cookie != null) {
			params.putHeader("Cookie", cookie);
		}

		// This request gets its own DefaultHttpClient instance, passed to the helper's post.
		DefaultHttpClient httpclient = new DefaultHttpClient();

		mAbHttpUtil.post(url, params, httpclient,
				new AbFileHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, File file) {
						super.onSuccess(statusCode, file);
						try {
							// The code cookie is read from AbHttpClient's cookie container after
							// the response, stored in Constant.myCookies and then persisted with
							// setLocCookie.
							String verifycode = (String) AbHttpClient
									.getCookieContiner()
									.get("verifycode");
							if (verifycode != null) {
								Constant.myCookies.put("verifycode",
										verifycode);
								FLApplication.dbsp.setLocCookie();
							}
							// If the file cannot be decoded, decodeFile returns null and
							// setImageBitmap(null) clears the image; other exceptions are only
							// logged.
							Bitmap bitmap = BitmapFactory.decodeFile(file
									.getAbsolutePath());
							iv_verifyCode.setImageBitmap(bitmap);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						showToast(error.getMessage());
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});

	}
}
