/*
 * Lets the user write a reply to a received reply and post it to the server's replyComment
 * endpoint. onCreate reads a serialized ReplyEntity from the launching intent's extras, shows its
 * user name, and wires the send and back buttons. The send listener checks the typed text, builds
 * the request from that entity's ids plus the text, attaches the stored cookie, and closes the
 * screen on a 200 response. MessageReplyDetailActivity.reply starts this screen and supplies the
 * entity under the "ReplyEntity" key.
 */
package com.telvotia.fippedclassroom.weibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.weibo.model.ReplyEntity;

public class MessageReplyCommentAndWeiboActivity extends AbActivity{

	protected static final String TAG = "MessageReplyCommentAndWeiboActivity";
	private Context mContext;

	private TextView btnAdd,userName;
	private EditText etContent;
	private LinearLayout llback;

	// 网络连接
	private AbHttpUtil mAbHttpUtil = null;
	private View btnAddView;


	private ReplyEntity mReplyEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_weibo_reply_activity);

		etContent = (EditText) findViewById(R.id.etContent);

		mContext = this;
			// 获取传入的回复
			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
			// The key must match the one MessageReplyDetailActivity.reply uses with
			// putSerializable, or this lookup finds no entity.
			mReplyEntity = (ReplyEntity)extras.getSerializable("ReplyEntity");

		btnAdd = (TextView)findViewById(R.id.tv_send);
		userName = (TextView)findViewById(R.id.tv_username);
		userName.setText(mReplyEntity.getUsername());
		llback = (LinearLayout)findViewById(R.id.llback);
		// 初始化网络
		mAbHttpUtil = AbHttpUtil.getInstance(this);

		btnAdd.setOnClickListener(onSendClickListener);
		llback.setOnClickListener(onReturnClickListener);

	}

	/**
	 * 发送回复
	 */
	private View.OnClickListener onSendClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Trimming makes whitespace-only input count as empty, so it shows the write_comment
			// prompt instead of sending; the text actually sent below is the untrimmed original.
			if(TextUtils.isEmpty(etContent.getText().toString().trim())){
				showToast(R.string.write_comment);
			}else{
				String url = Constant.SERVER_ADDRESS + "homeschool/replyComment.do?";

				if(mReplyEntity != null)	{
					AbRequestParams params = new AbRequestParams();
					// Field mapping: request "id" takes the entity's replyid while "replyid" takes
					// its id, and "replytype" is fixed at 3; MessageReplyWeiboActivity sends the
					// same mapping.
					params.put("id", String.valueOf(mReplyEntity.getReplyid()));
					params.put("blogcontent",etContent.getText().toString());
					params.put("userid", String.valueOf(mReplyEntity.getUserid()));
					params.put("replytype", String.valueOf(3));
					params.put("replyid", String.valueOf(mReplyEntity.getId()));
					DBSharedPreferences mPreference = new DBSharedPreferences(MessageReplyCommentAndWeiboActivity.this);
					String cookie = mPreference.getString("cookie");
					// The session cookie is added only when one is stored; otherwise the post goes
					// out with no Cookie header.
					if(cookie != null){
						params.putHeader("Cookie",cookie);
					}
					mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
						// 获取数据成功会调用这里
						@Override
						public void onSuccess(int statusCode, String content) {
							// Only status 200 counts as success; any other status reaching
							// onSuccess leaves the screen open with no message.
							if(statusCode == 200){
								showToast(R.string.reply_success);
								finish();
							}
						}

						// 开始执行前
						@Override
						public void onStart() {
							// Hides the keyboard before the progress dialog appears; onFinish
							// removes the dialog after either success or failure.
							closeKeyBorad(etContent);
							// 显示进度框
							showProgressDialog();
						}

						// 失败，调用
						@Override
						public void onFailure(int statusCode, String content, Throwable error) {
							// The toast shows the throwable's own message, and the screen stays
							// open with the typed text so the user can send again.
							showToast(error.getMessage());
						}
						@Override
						public void onFinish() {
							// 移除进度框
							removeProgressDialog();
						}
					});

				}

			}
		}
	};


	//返回
	private View.OnClickListener onReturnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Leaving this way discards the typed text without sending anything.
			finish();
		}
	};

}
