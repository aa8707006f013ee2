package com.telvotia.fippedclassroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.manager.GroupListManager;
import com.telvotia.fippedclassroom.model.GroupEntity;
import com.telvotia.fippedclassroom.model.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 会话列表：头像、名称（群名 / 联系人昵称 / 消息中的发送人）、最后一条消息、时间和未读数
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {

	private LayoutInflater inflater;

	public ChatAllHistoryAdapter(Context context, int textViewResourceId, List<EMConversation> objects) {
		super(context, textViewResourceId, objects);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.unreadLabel = (TextView) convertView.findViewById(R.id.unread_msg_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		EMConversation conversation = getItem(position);
		String username = conversation.getUserName();
		EMMessage lastMessage = conversation.getLastMessage();
		String name = username;
		String avatar = null;
		if (conversation.isGroup()) {
			GroupEntity group = GroupListManager.getInstance(getContext()).getGroups().get(username);
			if (group != null) {
				name = group.getGroupname();
			}
		} else {
			User user = FLApplication.getInstance().getContactList() == null ? null
					: FLApplication.getInstance().getContactList().get(username);
			if (user != null) {
				name = TextUtils.isEmpty(user.getNick()) ? user.getUsername() : user.getNick();
				avatar = user.getAvatar();
			} else if (lastMessage != null) {
				try {
					name = lastMessage.getStringAttribute("attr1");
					avatar = lastMessage.getStringAttribute("attr2");
				} catch (Exception e) {
					name = username;
				}
			}
		}
		holder.name.setText(name);
		if (!TextUtils.isEmpty(avatar)) {
			ImageLoader.getInstance().displayImage(avatar, holder.avatar);
		} else {
			holder.avatar.setImageResource(R.drawable.app_icon);
		}
		if (conversation.getUnreadMsgCount() > 0) {
			holder.unreadLabel.setText(String.valueOf(conversation.getUnreadMsgCount()));
			holder.unreadLabel.setVisibility(View.VISIBLE);
		} else {
			holder.unreadLabel.setVisibility(View.INVISIBLE);
		}
		if (lastMessage != null) {
			holder.message.setText(lastMessage.getBody() == null ? "" : lastMessage.getBody().getMessage());
			holder.time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(lastMessage.getMsgTime())));
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView message;
		TextView time;
		TextView unreadLabel;
	}
}
