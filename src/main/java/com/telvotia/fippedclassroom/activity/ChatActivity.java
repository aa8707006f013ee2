/*
 * Shows one chat conversation as plain text rows and sends typed text into it. The chat type read
 * from the intent chooses the peer id and title: type 2 uses the group id with a group-info
 * button, and any other type uses the user id and nickname. onCreate opens the conversation, marks
 * it read and builds the list. sendText and refresh then share conversation, adapter and rows, so
 * both need onCreate to have run first.
 */
package com.telvotia.fippedclassroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.ab.activity.AbActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.groupchat.activity.GroupInfoActivity;
import com.telvotia.fippedclassroom.utils.WindowsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天: the messages of one conversation (extra "userId", with "userNick"; or "chatType" 2 with
 * "groupId" for a group) and a box to send text.
 */
public class ChatActivity extends AbActivity {
	public static final int CHATTYPE_GROUP = 2;
	private String toChatUsername;
	private EMConversation conversation;
	private ArrayAdapter<String> adapter;
	private final List<String> rows = new ArrayList<String>();
	private String nick;
	private EditText etInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.shared_chat_activity);
		// chatType defaults to 1, so an intent without it is treated as a one-to-one chat.
		if (getIntent().getIntExtra("chatType", 1) == CHATTYPE_GROUP) {
			toChatUsername = getIntent().getStringExtra("groupId");
			nick = "群聊";
		} else {
			toChatUsername = getIntent().getStringExtra("userId");
			nick = getIntent().getStringExtra("userNick");
			if (TextUtils.isEmpty(nick)) {
				// With no nickname given, the peer's id is used both as the title and as the label
				// on their messages.
				nick = toChatUsername;
			}
		}
		WindowsUtil.initDisplayDefaultTitle(this, nick);
		if (getIntent().getIntExtra("chatType", 1) == CHATTYPE_GROUP) {
			// 群聊：标题右边进群信息（成员、改名、退群）
			WindowsUtil.setDefeultTextRightView(this, R.string.group_info, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(ChatActivity.this, GroupInfoActivity.class).putExtra("groupId", toChatUsername));
				}
			});
		}
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// Clears the unread count on opening, so this conversation no longer counts as having new
		// messages.
		conversation.resetUnsetMsgCount();
		ListView listView = (ListView) findViewById(R.id.lv_chat_messages);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		etInput = (EditText) findViewById(R.id.et_chat_input);
		findViewById(R.id.btn_chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText(etInput.getText().toString().trim());
			}
		});
		// Runs only after conversation and adapter are set, because refresh reads both.
		refresh();
	}

	private void sendText(String content) {
		// The text is trimmed before it gets here, so input made only of spaces sends nothing.
		if (content.length() == 0) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		message.setReceipt(toChatUsername);
		if (getIntent().getIntExtra("chatType", 1) == CHATTYPE_GROUP) {
			// Without this flag a message to a group id would be sent as a one-to-one message.
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		try {
			EMChatManager.getInstance().sendMessage(message);
		} catch (EaseMobException e) {
			showToast("发送失败");
			// On failure the input is kept so the user can try again.
			return;
		}
		etInput.setText("");
		refresh();
	}

	private void refresh() {
		// Rebuilds every row from the conversation's messages instead of appending, so sent and
		// received messages appear in the conversation's own order.
		rows.clear();
		String me = EMChatManager.getInstance().getCurrentUser();
		for (EMMessage message : conversation.getAllMessages()) {
			// Your own messages are labelled "我". Every other sender gets the same label, nick, so
			// in a group all other members appear as "群聊".
			String from = me.equals(message.getFrom()) ? "我" : nick;
			rows.add(from + ": " + message.getBody().getMessage());
		}
		adapter.notifyDataSetChanged();
	}
}
