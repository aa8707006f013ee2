/*
 * Singleton over the "saveInfo" SharedPreferences file that holds four boolean message-alert
 * switches. Each setter writes one key and commits it. Each getter reads its key with true as the
 * fallback, so a switch reads as on until it is stored as false.
 */
package com.telvotia.fippedclassroom.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 新消息提醒设置：通知、声音、震动、扬声器，默认全部开启
 */
public class PreferenceUtils {

	/**
	 * Renaming this file or any key below loses the stored choices, because the getters would then
	 * fall back to true.
	 */
	private static final String PREFERENCE_NAME = "saveInfo";
	private static final String SHARED_KEY_SETTING_NOTIFICATION = "shared_key_setting_notification";
	private static final String SHARED_KEY_SETTING_SOUND = "shared_key_setting_sound";
	private static final String SHARED_KEY_SETTING_VIBRATE = "shared_key_setting_vibrate";
	private static final String SHARED_KEY_SETTING_SPEAKER = "shared_key_setting_speaker";

	private static PreferenceUtils mPreferenceUtils;
	private SharedPreferences mSharedPreferences;

	private PreferenceUtils(Context cxt) {
		mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * synchronized stops two threads from each creating an instance on first use.
	 */
	public static synchronized PreferenceUtils getInstance(Context cxt) {
		if (mPreferenceUtils == null) {
			// The application context is kept instead of the caller's, so the static instance
			// never holds an Activity.
			mPreferenceUtils = new PreferenceUtils(cxt.getApplicationContext());
		}
		return mPreferenceUtils;
	}

	public void setSettingMsgNotification(boolean paramBoolean) {
		// commit writes synchronously on the calling thread and returns whether it succeeded. That
		// result is not used here. The other setters behave the same way.
		mSharedPreferences.edit().putBoolean(SHARED_KEY_SETTING_NOTIFICATION, paramBoolean).commit();
	}

	public boolean getSettingMsgNotification() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_NOTIFICATION, true);
	}

	public void setSettingMsgSound(boolean paramBoolean) {
		mSharedPreferences.edit().putBoolean(SHARED_KEY_SETTING_SOUND, paramBoolean).commit();
	}

	public boolean getSettingMsgSound() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SOUND, true);
	}

	public void setSettingMsgVibrate(boolean paramBoolean) {
		mSharedPreferences.edit().putBoolean(SHARED_KEY_SETTING_VIBRATE, paramBoolean).commit();
	}

	public boolean getSettingMsgVibrate() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_VIBRATE, true);
	}

	public void setSettingMsgSpeaker(boolean paramBoolean) {
		mSharedPreferences.edit().putBoolean(SHARED_KEY_SETTING_SPEAKER, paramBoolean).commit();
	}

	public boolean getSettingMsgSpeaker() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SETTING_SPEAKER, true);
	}
}
