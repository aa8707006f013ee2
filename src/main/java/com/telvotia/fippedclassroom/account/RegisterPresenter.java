/*
 * Drives the registration entry screen. It checks the typed username, password, image captcha and
 * phone, then requests an SMS code through a Retrofit service. On a "200" reply it passes the
 * entry, with any returned cache key, to the view's next page. It also downloads the captcha image
 * as a file over the older HTTP client, sending the stored cookie, and saves the verifycode cookie
 * that response sets. Every outcome goes back through the RegisterEntryView given at construction;
 * the lifecycle hooks do nothing.
 */
package com.telvotia.fippedclassroom.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpClient;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.MallDataResource;
import com.telvotia.fippedclassroom.ebusness.model.CheckMsgUtill;
import com.telvotia.fippedclassroom.homework.presenter.IPresenter;
import com.telvotia.fippedclassroom.model.HttpStateModelVefity;

import java.io.File;
import java.util.Date;

import org.apache.http.impl.client.DefaultHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterPresenter implements IPresenter {

	private static final String TAG = "RegisterPresenter";
	private RegisterEntryView view;

	private RegisterPresenter(RegisterEntryView view) {
		super();
		this.view = view;
	}
	/**
	 * Only way to build an instance; every path below calls into the view, so it has to be
	 * non-null.
	 */
	public static RegisterPresenter newInstance(RegisterEntryView v){
		return new RegisterPresenter(v);
	}
	/**
	 * verfityRegisterEntry returns true when it finds an error and has already shown the message,
	 * so only an entry that passes every check starts the network call.
	 */
	public void sendRegisterVerify(final RegisterActivity.RegisterEntry entry) {
		boolean verfityE = verfityRegisterEntry(entry);
		if (!verfityE) {
			view.showProgress();
			final Call<HttpStateModelVefity> httpStateModelsCall =MallDataResource.INSTANCE.createService(AccountService.class).shortMessage(entry.vImagecode, entry.phoneNum);
			httpStateModelsCall.enqueue(new Callback<HttpStateModelVefity>() {
				@Override
				public void onResponse(Call<HttpStateModelVefity> call, Response<HttpStateModelVefity> response) {
					// Every branch ends by hiding progress. A null body makes result.code throw,
					// and the catch turns that into the generic server error.
					try {
						if (response != null && response.isSuccessful()) {
							 HttpStateModelVefity result= response.body();
							if("200".equals(result.code)){
								// The key is stored on the entry before showNextPage so the next
								// step receives it; an empty key leaves the entry's earlier value
								// in place.
								if (!TextUtils.isEmpty(result.cacheKeyId)) {
									entry.cacheKeyId = result.cacheKeyId;
								}
								view.showNextPage(entry);
							}else{
								view.showError((String)result.message);
							}
							view.hiddenProgress();
						} else {
							view.showError("服务器提交了一个错误");
							view.hiddenProgress();
						}
					} catch (Exception e) {
						e.printStackTrace();
						view.showError("服务器提交了一个错误");
						view.hiddenProgress();
					}
				}
				@Override
				public void onFailure(Call<HttpStateModelVefity> call, Throwable t) {
					t.printStackTrace();
					view.showError("注册失败");
					view.hiddenProgress();
				}
			});
		}
	}

	/**
	 * Checks fields in a fixed order and reports only the first failure; an empty username, for
	 * example, hides a bad phone number. A non-empty string from checknotDefaultPhoneNumber is the
	 * phone error text, and checknotPwd returning true rejects the password format.
	 */
	public boolean verfityRegisterEntry(RegisterActivity.RegisterEntry entry) {
		boolean verfityError = false;
		if (TextUtils.isEmpty(entry.username)  ) {
			verfityError = true;
			view.showErrorUserName("用户名不能为空");
		} else if (TextUtils.isEmpty(entry.pwd)) {
			verfityError = true;
			view.showErrorUserName("密码不能为空");
		} else if (TextUtils.isEmpty(entry.vImagecode)) {
			verfityError = true;
			view.showErrorUserName("图片验证码不能为空");
		} else if (!TextUtils.isEmpty(CheckMsgUtill.checknotDefaultPhoneNumber(view.getContext(),entry.phoneNum))) {
			verfityError = true;
			view.showErrorPhoneNumber(CheckMsgUtill.checknotDefaultPhoneNumber(view.getContext(),entry.phoneNum));
		} else if (CheckMsgUtill.checknotPwd(view.getContext(),entry.pwd)) {
			verfityError = true;
			view.showErrorPwd("密码格式不合法");
		}
		return verfityError;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * The millisecond timestamp gives every call a distinct URL.
	 */
	public void getVerifyImageCode() {
		String url = Constant.SERVER_ADDRESS + "/verify/verifyCode.do?"
				+ "timestamp=" + String.valueOf(new Date().getTime());
		AbRequestParams params = new AbRequestParams();
		String Cookie = FLApplication.dbsp.getString("cookie");
		if (Cookie != null) {
			params.putHeader("Cookie", Cookie);
		}

		DefaultHttpClient httpclient = new DefaultHttpClient();
		AbHttpUtil.getInstance(view.getContext()).post(url, params, httpclient,
				new AbFileHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, File file) {
						super.onSuccess(statusCode, file);
						try {
							// Reads the verifycode cookie from the shared cookie container, copies
							// it into Constant.myCookies and persists it with setLocCookie. When
							// the cookie is missing the copy is skipped, but the image is still
							// shown.
							String verifycode = (String) AbHttpClient
									.getCookieContiner().get("verifycode");
							if (verifycode != null) {
								Constant.myCookies.put("verifycode", verifycode);
								FLApplication.dbsp.setLocCookie();
							}
							Log.d(TAG, "onSuccess: verifycode" + verifycode);
							Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
							view.showVerfyBitmap(bitmap);
						} catch (Exception e) {
							e.printStackTrace();
							view.showVerfyBitmapError();
						}
					}
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						view.showVerfyBitmapError();
					}
				});

	}

}
