/*
 * Lets the user write a reply to the currently selected home post and send it to the server. The
 * send button's listener rejects blank text. Otherwise it builds a form from the shared
 * Constant.currentCommentHomeWeibo, which must already be set when this screen opens, adds the
 * saved cookie and posts asynchronously. While the request runs, the keyboard is hidden and a
 * progress dialog is shown. On a 200 reply it flags a new home comment in FLMsgManager, returns
 * result code COMM_ADD to the caller and closes.
 */
package com.telvotia.fippedclassroom.weibo.weibohome.activity;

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
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.utils.WindowsUtil;
import com.telvotia.fippedclassroom.weibo.model.FLMsgManager;

public class MessageHomeWeiboCommentActivity extends AbActivity {
	private AbHttpUtil mAbHttpUtil = null;
	private Context mContext;
	private EditText etContent;
	
	/**
	 * Result code passed to setResult after a successful reply, so the screen that launched this
	 * one can tell that a comment was added.
	 */
	private static final int COMM_ADD = 155;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局内容
		setAbContentView(R.layout.message_weibo_comment_activity);
		etContent = (EditText) findViewById(R.id.etContent);
		mContext = this;
		WindowsUtil.initDisplayDefaultTitle(this, R.string.comment_title);// 初始化标题
		WindowsUtil.setDefeultTextRightView(this, R.string.submit, onSendClickListener);
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		
	}

	/**
	 * 点击发表按钮
	 */
	private View.OnClickListener onSendClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Text that is only whitespace counts as empty, so "   " shows the prompt and sends
			// nothing. The trim is used only for this check; the text sent below is untrimmed.
			if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
				MessageHomeWeiboCommentActivity.this.showToast(R.string.write_comment);
			} else {
				String url = Constant.SERVER_ADDRESS
						+ "homeschool/replyComment.do?";
				AbRequestParams params = new AbRequestParams();
				// The post id and author id both come from the static current post. That post is
				// the only link between this screen and the list that opened it.
				params.put("id",
						String.valueOf(Constant.currentCommentHomeWeibo.getId()));
				params.put("blogcontent", etContent.getText().toString());
				params.put("userid",
						String.valueOf(Constant.currentCommentHomeWeibo.getUserid()));
				// The reply type is always sent as "1" from this screen.
				params.put("replytype", String.valueOf(1));
				
				String strCookie = new DBSharedPreferences(MessageHomeWeiboCommentActivity.this).getString("cookie");
				// The Cookie header is added only when a cookie was stored; without it the request
				// goes out with no session header.
				if(strCookie != null) {
					params.putHeader("Cookie", strCookie);
				}
				mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

					@Override
                    public void onSuccess(int statusCode, String content) {
						// Only status 200 is treated as success. Any other status reaching
						// onSuccess leaves the screen open with no message.
						if (statusCode == 200) {
								MessageHomeWeiboCommentActivity.this.showToast(R.string.comment_success);
								FLMsgManager.getInstance(mContext).setNewHomeComment(true);
								
								MessageHomeWeiboCommentActivity.this.setResult(COMM_ADD);
								MessageHomeWeiboCommentActivity.this.finish();
								
							
						}
					}

					@Override
                    public void onStart() {
						// onStart and onFinish bracket the request: the dialog shown here is
						// removed in onFinish whether the request succeeds or fails.
						MessageHomeWeiboCommentActivity.this.closeKeyBorad(etContent);
						MessageHomeWeiboCommentActivity.this.showProgressDialog();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						MessageHomeWeiboCommentActivity.this.showToast(error.getMessage());

					}

					@Override
                    public void onFinish() {
						MessageHomeWeiboCommentActivity.this.removeProgressDialog();
					}

				});

			}
		}
	};
}
