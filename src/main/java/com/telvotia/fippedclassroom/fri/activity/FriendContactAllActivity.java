/*
 * Loads the user's full friend list once on create and lets each row invite that friend to an
 * activity whose id arrives in the Intent. pubInvite posts the invitation. When the reply has code
 * 200, it greets the friend through two channels: sendTextMsg posts a letter to the server
 * addressed by nickname, and sendText sends a chat message through the EMChatManager chat library
 * addressed by chat id. pubInvite writes toChatUsername, toChatUserNick and conversation, and
 * sendText reads them, so sendText acts on whatever the latest invite set.
 */
package com.telvotia.fippedclassroom.fri.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fri.adapter.FriendContactAdapter;
import com.telvotia.fippedclassroom.fri.model.FriendEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有好友列表页
 * 
 */
public class FriendContactAllActivity extends AbActivity implements FriendContactAdapter.OnInviteFrendListener{
	protected static final String TAG = FriendContactAllActivity.class.getSimpleName();

    private Context mContext;
	private AbHttpUtil mAbHttpUtil;
	
 	private AbPullListView mAbPullListView;
    private List<FriendEntity> list;
    private FriendContactAdapter adapter;
	/**
	 * Sent with every invite; String.valueOf turns a missing extra into the text "null".
	 */
	private String activityId;
	/**
	 * These three fields are shared between pubInvite and sendText; they describe the friend
	 * currently being invited.
	 */
	private String toChatUsername;
	private EMConversation conversation;
	private String toChatUserNick;
	private static final boolean D = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_fri_contact);
	    mContext = this;
	    initTitleBar();
	    initView();
	    
	    mAbHttpUtil = AbHttpUtil.getInstance(mContext);
	    
	    Intent intent = getIntent();
	    boolean edit = intent.getBooleanExtra("edit", false);
	    activityId = intent.getStringExtra("activityId");
	 
        list = new ArrayList<FriendEntity>();
        // The edit flag read from the Intent goes only to the adapter.
        adapter = new FriendContactAdapter(mContext,list,edit);
        adapter.setListener(this);
        mAbPullListView.setAdapter(adapter);

        get();
		
	}

	private void initView() {
        mAbPullListView = (AbPullListView)findViewById(R.id.mListView);
	}
	
	private void initTitleBar() {
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);
		mAbTitleBar.setTitleText("我的好友");
	}
	
    /***
     * 获取列表数据
     */
    private void get() {
    	 final String url = Constant.SERVER_ADDRESS+"friendcircle/listAll.do?";
			final AbRequestParams params = new AbRequestParams();
			
			DBSharedPreferences dbsp = new DBSharedPreferences(mContext);
			String  cookie = dbsp.getString("cookie");
			if(cookie!=null){
				params.putHeader("Cookie", cookie);
			}
			mAbHttpUtil.post(url,params, new AbStringHttpResponseListener() {
	            @Override
	            public void onSuccess(int statusCode, String content) {
	            	try {
	            		// The response must be a JSON array of friend objects. A parse failure is
	            		// printed and reported, and the rows already added stay and are shown.
	            		JSONArray array = JSONArray.parseArray(content);
	            		// Each element is cast to JSONObject, so a non-object element throws and
	            		// is handled like a parse failure. Rows are appended without clearing,
	            		// which works here because get() runs only from onCreate, when the list is
	            		// still empty.
	            		for(int i=0; i<array.size();i++){
							JSONObject jobj = (JSONObject) array.get(i);
							FriendEntity notity = JSON.toJavaObject(jobj, FriendEntity.class);
							list.add(notity);
						}
	                    adapter.notifyDataSetChanged();
	            	} catch (Exception e) {
						e.printStackTrace();
						adapter.notifyDataSetChanged();
						showToast("好友列表加载失败");
					}
	           }

	            @Override
	        	public void onStart() {

	        	}
	            
	            @Override
	        	public void onFailure(int statusCode, String content,Throwable error) {
	        		// A network failure is only logged, leaving the list empty with no message to
	        		// the user.
	        		Log.w(TAG, content+"-error"+statusCode+error.getMessage());
	        	}
	            
	            @Override
	            public void onFinish() {
	            }
	            });
    }
    
    /***
     * pubInvite 邀请朋友
     * @param mFriendEntity 被邀请的好友
     */
    public void pubInvite(final FriendEntity mFriendEntity){
	   String url = Constant.SERVER_ADDRESS + "activity/inviteOneFriend.do?";
	   final AbRequestParams params = new AbRequestParams();
	   params.put("friendId", String.valueOf(mFriendEntity.getId()));
	   params.put("activityId", String.valueOf(activityId));
	   params.put("fromDevice", String.valueOf(1));
	   // These fields are set once before the request and again on success from the same captured
	   // mFriendEntity. If a second invite overwrote them in the meantime, the greeting still goes
	   // to the friend this reply belongs to.
	   toChatUsername = String.valueOf(mFriendEntity.getChatid());
	   toChatUserNick = mFriendEntity.getUserName();
	   conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		   DBSharedPreferences dbsp = new DBSharedPreferences(mContext);
			String  cookie = dbsp.getString("cookie");
			if(cookie!=null){
				params.putHeader("Cookie", cookie);
			}
			mAbHttpUtil.post(url,params, new AbStringHttpResponseListener() {
	            @Override
	            public void onSuccess(int statusCode, String content) {
	            	try {
	    				org.json.JSONObject json = new org.json.JSONObject(content);
	    				// The reply must be JSON with an int "code" and a string "message"; a
	    				// missing key throws and is only printed. Code 200 shows the message and
	    				// sends the greeting, code 500 only shows the message, and any other code
	    				// does nothing.
	    				int code = json.getInt("code");
	    			   	String message = json.getString("message");	 
	    			   	if(code == 200) {
	    			   		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	    			   		toChatUsername = String.valueOf(mFriendEntity.getChatid());
	    			   		toChatUserNick = mFriendEntity.getUserName();
	    			   		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
			                sendText("hi,我发起了一个新活动，邀请您来参加！");
	    			   	} else if(code == 500) {
		    			   	Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();	 
			            }
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    			}
	           }

	            @Override
	        	public void onStart() {
		    		// The dialog opened here is closed in onFinish on both success and failure.
		    		showProgressDialog("请求中");
	        	}
	            @Override
	        	public void onFailure(int statusCode, String content,Throwable error) {
	        		Log.w(TAG, content+"-error"+statusCode+error.getMessage());
	        		showToast("网络不给力，邀请失败");
	        	}
	            @Override
	            public void onFinish() {
	            	removeProgressDialog();
	            }
	            });
	}


	@Override
	public void invite(FriendEntity mFriendEntity) {
		// This is the adapter's row callback; it starts the invitation for that row's friend.
		pubInvite(mFriendEntity);
	}

	/**
	 * Posts a letter with hottype "1" to the recipient. The server's reply is ignored, and a
	 * failure is only logged.
	 */
	public void sendTextMsg(String recipient,String mTextmsg){

		String url = Constant.SERVER_ADDRESS + "/letter/add.do?";
		final AbRequestParams params = new AbRequestParams();

		params.put("hottype", "1");
		params.put("recipient", recipient);
		params.put("message",mTextmsg);
		System.out.println("---发送的消息内容："+mTextmsg);
		DBSharedPreferences dbsp = new DBSharedPreferences(mContext);
		String  cookie = dbsp.getString("cookie");
		if(cookie!=null){
			params.putHeader("Cookie", cookie);
			// The User-Agent header is added inside the cookie check, so without a cookie neither
			// header is sent.
			params.putHeader("User-Agent", "Classroom Android Client");
		}
		mAbHttpUtil.post(url,params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
           }

            @Override
        	public void onFailure(int statusCode, String content,Throwable error) {
        	 Log.d(TAG, error.getMessage());
        	}
            
            @Override
            public void onFinish() {
            }
            });
	}
	
	/** 
	  * @Description: 发送文本消息
	  * @param content 消息字符内容
	  * 
	  */
	private void sendText(final String content) {
		// The letter is addressed by nickname while the chat message goes to the chat id. The
		// letter is posted before the length check, so even empty content is sent this way.
		sendTextMsg(toChatUserNick,content);
		// Copying the shared fields into finals fixes the target at call time. A later pubInvite
		// reassigning the fields cannot redirect this background send.
		final String receipt = toChatUsername;
		final EMConversation conv = conversation;
		// Empty content skips only the chat message.
		if (content.length() > 0) {
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);

					TextMessageBody txtBody = new TextMessageBody(content);
					// 设置消息body
					message.addBody(txtBody);
					// 设置要发给谁,用户username或者群聊groupid
					message.setReceipt(receipt);
					// 把messgage加到conversation中
					conv.addMessage(message);
				// The message is added to the local conversation before sending, so it stays
				// recorded even if sendMessage throws; that exception is only printed.
				try {
						EMChatManager.getInstance().sendMessage(message);
					} catch (EaseMobException e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// Nothing else happens after the send; no result is reported back to the
					// screen.
					super.onPostExecute(result);
				}
			}.execute();
		}
	}

}
