/*
 * Lets the user reply to a comment: onCreate reads a serialized CommentEntity from the intent
 * extras, shows its user name, and wires the send and back buttons. The send listener checks that
 * the text is not blank, posts it to the replyComment endpoint with the comment's ids and the
 * stored cookie, and finishes on a 200 response. The request fields and callbacks match
 * MessageReplyCommentAndWeiboActivity, with CommentEntity in place of ReplyEntity.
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
import com.telvotia.fippedclassroom.model.CommentEntity;

public class MessageReplyWeiboActivity extends AbActivity{

	protected static final String TAG = "MessageReplyWeiboActivity";
	private Context mContext;

	private TextView btnAdd,userName;
	private EditText etContent;
	private LinearLayout llback;
	
	// 网络连接
	private AbHttpUtil mAbHttpUtil = null;

	private CommentEntity mCommentEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_weibo_reply_activity);

		etContent = (EditText) findViewById(R.id.etContent);

		mContext = this;
			// 获取传入的评论
			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
            // The launching code must store the comment under the lowercase-first key
            // "commentEntity", unlike the "ReplyEntity" key of the sibling screen.
            mCommentEntity = (CommentEntity) extras.getSerializable("commentEntity");

		btnAdd = (TextView)findViewById(R.id.tv_send);
		userName = (TextView)findViewById(R.id.tv_username);
		userName.setText(mCommentEntity.getUsername());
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
			// Whitespace-only input counts as empty and shows the write_comment prompt; the text
			// sent below is not trimmed.
			if(TextUtils.isEmpty(etContent.getText().toString().trim())){
				showToast(R.string.write_comment);
            	}else{
				String url = Constant.SERVER_ADDRESS + "homeschool/replyComment.do?";

				if(mCommentEntity != null)	{
					AbRequestParams params = new AbRequestParams();
					// Request "id" takes the comment's replyid while "replyid" takes its id, and
					// "replytype" is fixed at 3.
					params.put("id", String.valueOf(mCommentEntity.getReplyid()));
					params.put("blogcontent",etContent.getText().toString());
					params.put("userid", String.valueOf(mCommentEntity.getUserid()));
					params.put("replytype", String.valueOf(3));
					params.put("replyid", String.valueOf(mCommentEntity.getId()));
	                DBSharedPreferences mPreference = new DBSharedPreferences(MessageReplyWeiboActivity.this);
					String cookie = mPreference.getString("cookie");
					// The Cookie header is added only when a cookie has been stored.
					if(cookie != null){
						params.putHeader("Cookie",cookie);
					}
					mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
						// 获取数据成功会调用这里
						@Override
						public void onSuccess(int statusCode, String content) {
							// Only status 200 shows the success toast and closes the screen;
							// another status reaching onSuccess leaves it open silently.
							if(statusCode == 200){
								showToast(R.string.reply_success);
								finish();
							}
						}
	
						// 开始执行前
						@Override
						public void onStart() {
							// Hides the keyboard before the progress dialog appears; onFinish
							// removes the dialog after success or failure.
							closeKeyBorad(etContent);
							// 显示进度框
							showProgressDialog();
						}
	
						// 失败，调用
						@Override
						public void onFailure(int statusCode, String content, Throwable error) {
							// Shows the throwable's message and keeps the screen and typed text so
							// the user can send again.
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
			// Closes without sending and discards the typed text.
			finish();
		}
	};

}
