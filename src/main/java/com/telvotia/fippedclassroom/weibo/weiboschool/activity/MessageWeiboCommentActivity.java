/*
 * Lets the user write a reply to the post held in Constant.currentCommentWeibo and send it to the
 * server's replyComment endpoint. onCreate sets up the layout and title bar and wires the
 * right-hand submit text to onSendClickListener. That listener checks the text, builds the request
 * with the stored cookie and posts it through the shared AbHttpUtil. On a 200 response it flags a
 * new comment in FLMsgManager, returns COMM_ADD to the caller and closes.
 * Constant.currentCommentWeibo must be set before this screen opens, because the listener reads
 * its id and userid.
 */
package com.telvotia.fippedclassroom.weibo.weiboschool.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.weibo.model.FLMsgManager;

public class MessageWeiboCommentActivity extends AbActivity{
	
	/**
	 * Result code passed to setResult after a successful reply, so the launching screen can tell
	 * that a comment was added.
	 */
	private static final int COMM_ADD=0x9b;
	
	private Context mContext;
	private AbHttpUtil mAbHttpUtil = null;
	private EditText etContent;
	private int role;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.message_weibo_comment_activity);
		etContent = (EditText) findViewById(R.id.etContent);
		mContext = this;
		role = FLApplication.dbsp.getInteger("role");
		WindowsUtil.initDisplayDefaultTitle(this,R.string.comment_title);
		WindowsUtil.setDefeultTextRightView(this,R.string.submit,onSendClickListener);
		// The post in the listener uses this instance. No click can arrive before onCreate
		// returns, so it is assigned before first use even though the listener is wired on the
		// line above.
		mAbHttpUtil = AbHttpUtil.getInstance(this);
	}

	/**
	 * 发布
	 */
	private View.OnClickListener onSendClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Whitespace-only input counts as empty: "   " trims to "" and shows the write_comment
			// toast instead of sending a request.
			if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
				showToast(R.string.write_comment);
			} else {
				String url = Constant.SERVER_ADDRESS + "homeschool/replyComment.do?";
				AbRequestParams params = new AbRequestParams();
				params.put("id", String.valueOf(Constant.currentCommentWeibo.getId()));
				params.put("blogcontent", etContent.getText().toString().trim());
				params.put("userid", String.valueOf(Constant.currentCommentWeibo.getUserid()));
				params.put("replytype", String.valueOf(1));// 0代表班级,1代表个人总学校
				DBSharedPreferences dbsp = new DBSharedPreferences(MessageWeiboCommentActivity.this);
				String cookie = dbsp.getString("cookie");
				// The Cookie header is added only when a cookie is stored, so the server sees the
				// same session as the rest of the app's requests.
				if (cookie != null) {
					params.putHeader("Cookie", cookie);
				}
				mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// Only status 200 finishes the screen. Any other status reaching onSuccess
						// leaves the screen open with the typed text kept.
						if (statusCode == 200) {
							showToast(R.string.comment_success);
							FLMsgManager.getInstance(mContext).setNewComment(true);
							setResult(COMM_ADD);
							finish();
						}
					}

					@Override
					public void onStart() {
						// The keyboard is hidden and the progress dialog shown before the request.
						// onFinish removes the dialog whether the request succeeded or failed.
						closeKeyBorad(etContent);
						showProgressDialog();
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						showToast(error.getMessage());
					}

					@Override
					public void onFinish() {
						removeProgressDialog();
					}
				});
			}
		}
	};					
}
