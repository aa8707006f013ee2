/*
 * Settings screen with four checkboxes for new-message alerts. The four settings are notification,
 * sound, vibration and speaker playback. onCreate loads each box from PreferenceUtils and only
 * then attaches this activity as the listener. onCheckedChanged saves the box's new state and
 * applies it at once to the chat library's live options, so the change works without a restart.
 */
package com.telvotia.fippedclassroom.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbTitleBar;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.telvotia.fippedclassroom.R;
import com.telvotia.fippedclassroom.utils.PreferenceUtils;

/**
 * 新消息通知设置：通知、声音、震动、扬声器播放语音。保存到 PreferenceUtils 并立即应用到聊天设置。
 */
public class UserMsgSettingActivity extends AbActivity implements CompoundButton.OnCheckedChangeListener {

	private CheckBox cb_msg_notify, cb_msg_sound, cb_msg_vibrate, cb_msg_speaker;
	private PreferenceUtils mPreferenceUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.user_msg_setting);
		AbTitleBar mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText("新消息通知");
		mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarGravity(Gravity.CENTER, Gravity.CENTER);

		mPreferenceUtils = PreferenceUtils.getInstance(this);
		cb_msg_notify = (CheckBox) findViewById(R.id.cb_msg_notify);
		cb_msg_sound = (CheckBox) findViewById(R.id.cb_msg_sound);
		cb_msg_vibrate = (CheckBox) findViewById(R.id.cb_msg_vibrate);
		cb_msg_speaker = (CheckBox) findViewById(R.id.cb_msg_speaker);
		cb_msg_notify.setChecked(mPreferenceUtils.getSettingMsgNotification());
		cb_msg_sound.setChecked(mPreferenceUtils.getSettingMsgSound());
		cb_msg_vibrate.setChecked(mPreferenceUtils.getSettingMsgVibrate());
		cb_msg_speaker.setChecked(mPreferenceUtils.getSettingMsgSpeaker());
		// Listeners are attached after the saved states are restored. Otherwise setChecked would
		// call onCheckedChanged and write the loaded values straight back.
		cb_msg_notify.setOnCheckedChangeListener(this);
		cb_msg_sound.setOnCheckedChangeListener(this);
		cb_msg_vibrate.setOnCheckedChangeListener(this);
		cb_msg_speaker.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Takes the chat manager's option object for this change. Settings made on it apply at
		// once.
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		switch (buttonView.getId()) {
		case R.id.cb_msg_notify:
			mPreferenceUtils.setSettingMsgNotification(isChecked);
			options.setNotificationEnable(isChecked);
			// Switching notifications also covers notifications while the app is in the
			// background, so one box controls both.
			options.setShowNotificationInBackgroud(isChecked);
			break;
		case R.id.cb_msg_sound:
			mPreferenceUtils.setSettingMsgSound(isChecked);
			options.setNoticeBySound(isChecked);
			break;
		case R.id.cb_msg_vibrate:
			mPreferenceUtils.setSettingMsgVibrate(isChecked);
			options.setNoticedByVibrate(isChecked);
			break;
		case R.id.cb_msg_speaker:
			mPreferenceUtils.setSettingMsgSpeaker(isChecked);
			options.setUseSpeaker(isChecked);
			break;
		// Only the four boxes above register this listener, so other ids are ignored.
		default:
			break;
		}
	}
}
