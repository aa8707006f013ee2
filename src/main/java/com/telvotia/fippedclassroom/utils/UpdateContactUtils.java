/*
 * Holds the contact list for chat: one shared instance posts the current user's id and saved
 * cookie to the friends endpoint, then starts ContactIntentService. fillContact turns the five
 * role lists of a UserPojo into User objects keyed by chat id, gives each an index header via
 * setUserHearder, and stores the map in FLApplication, replacing whatever list was there. The
 * result of the friends request is only kept in pojoFriendUser; that field is not passed on to
 * fillContact.
 */
package com.telvotia.fippedclassroom.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.easemob.util.HanziToPinyin;
import com.telvotia.fippedclassroom.Constant;
import com.telvotia.fippedclassroom.FLApplication;
import com.telvotia.fippedclassroom.db.DBSharedPreferences;
import com.telvotia.fippedclassroom.fri.model.FriendUserEntityListPojo;
import com.telvotia.fippedclassroom.model.User;
import com.telvotia.fippedclassroom.model.UserInfoDetail;
import com.telvotia.fippedclassroom.model.UserPojo;
import com.telvotia.fippedclassroom.service.ContactIntentService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("DefaultLocale")


public class UpdateContactUtils {
	protected static final String TAG = UpdateContactUtils.class.getSimpleName();

	private Context mContext;
	/**
	 * Created on first getInstance call; the context given then is the one kept, and contexts
	 * passed later are ignored.
	 */
	private static UpdateContactUtils mUpdateContactUtils;
	private FriendUserEntityListPojo pojoFriendUser;

	private UpdateContactUtils(Context context){
		mContext = context;
	}
	
	public static UpdateContactUtils getInstance(Context context){
		if(mUpdateContactUtils == null){
			mUpdateContactUtils = new UpdateContactUtils(context);
		}
		return mUpdateContactUtils;
	}
	
	
	public void getFriendsContact(){
		String url = Constant.SERVER_ADDRESS+"activity/myFriends.do?";
		AbRequestParams params = new AbRequestParams();
		params.put("userId",UserInfoDetail.getOwnUserId());
		
		DBSharedPreferences mDbSharedPreferences = new DBSharedPreferences(mContext);
		// The stored cookie is sent only if one was saved; otherwise the request goes out without
		// a Cookie header.
		String headerStr = mDbSharedPreferences.getString("cookie");
		if(headerStr != null ){
			params.putHeader("Cookie", headerStr);
		}
		
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(mContext);
		// post is asynchronous, so this method returns before any callback runs.
		mAbHttpUtil.post(url,params,new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					pojoFriendUser = JSON.parseObject(content, FriendUserEntityListPojo.class);
					Toast.makeText(mContext,"pojoFriendUser", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					// In finally, so the service is started even if parsing throws; onFailure does
					// nothing, so a failed request starts nothing.
					downContact();
				}
			}

			@Override
			public void onStart() {
			}


			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
			}


			@Override
			public void onFinish() {
			}
		});
	}
	
	/**
	 * 设置hearder属性，方便通讯中对联系人按header分类显示，以及通过右侧ABC索引定位
	 * 
	 * @param username
	 * @param user
	 */@SuppressLint("DefaultLocale")
	public void setUserHearder(String username, User user) {
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
					.toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	/**
	 * A null pojo only shows a network-error toast and leaves the stored contact list as it was.
	 */
	public void fillContact(UserPojo pojo){
		if(pojo != null ){
			Map<String,User> userlist = new HashMap<String, User>();
			User user = null;
			/** 老师列表*/
			ArrayList<UserInfoDetail> teachersList  = pojo.getTeachersList();
			/** 学生列表*/
			ArrayList<UserInfoDetail>  studentsList = pojo.getStudentsList();
			/** 校长列表*/
			ArrayList<UserInfoDetail>  presidentList = pojo.getPresidentList();
			/** 好友列表*/
			ArrayList<UserInfoDetail>  friendList = pojo.getFriendList();

			/** 家长列表*/
			ArrayList<UserInfoDetail>  parentsList = pojo.getParentsList();

			// Lists are processed in the order students, teachers, presidents, friends, parents.
			// Because the map is keyed by chat id, a person found in more than one list keeps only
			// the entry from the last list; for example, a student who is also a friend ends up as
			// the friend entry.
			for (UserInfoDetail userEntity : studentsList) {
				user = new User();
				user.setId(String.valueOf(userEntity.id));
				user.setUsername(String.valueOf(userEntity.chatid));
				user.setChatid(userEntity.chatid);
				user.setNick(userEntity.userName);
				user.setAvatar(userEntity.imgUrl);
				user.setRole(userEntity.role);
				String username = user.getUsername();
				userlist.put(username, user);
				setUserHearder(username, user);
			}


			for (UserInfoDetail userEntity : teachersList) {
				user = new User();
				user.setId(String.valueOf(userEntity.id));
				user.setUsername(String.valueOf(userEntity.chatid));
				user.setNick(userEntity.userName);
				user.setAvatar(userEntity.imgUrl);
				user.setChatid(userEntity.chatid);
				user.setRole(userEntity.role);
				String username = user.getUsername();
				userlist.put(username, user);
				setUserHearder(username, user);
			}
			for (UserInfoDetail userEntity : presidentList) {
				user = new User();
				user.setId(String.valueOf(userEntity.id));
				user.setUsername(String.valueOf(userEntity.chatid));
				user.setNick(userEntity.userName);
				user.setAvatar(userEntity.imgUrl);
				user.setRole(userEntity.role);
				user.setChatid(userEntity.chatid);
				String username = user.getUsername();
				userlist.put(username, user);
				setUserHearder(username, user);
			}
			for (UserInfoDetail userEntity : friendList) {
				user = new User();
				user.setId(String.valueOf(userEntity.id));
				user.setUsername(String.valueOf(userEntity.chatid));
				user.setNick(userEntity.userName);
				user.setAvatar(userEntity.imgUrl);
				user.setRole(userEntity.role);
				user.setChatid(userEntity.chatid);
				// Only entries from the friend list are marked as friends.
				user.setFriend(true);
				String username = user.getUsername();
				userlist.put(username, user);
				setUserHearder(username, user);
			}
			for (UserInfoDetail userEntity : parentsList) {
				user = new User();
				user.setId(String.valueOf(userEntity.id));
				user.setUsername(String.valueOf(userEntity.chatid));
				user.setNick(userEntity.userName);
				user.setAvatar(userEntity.imgUrl);
				user.setRole(userEntity.role);
				user.setChatid(userEntity.chatid);
				String username = user.getUsername();
				userlist.put(username, user);
				setUserHearder(username, user);
			}

			FLApplication mFLApplication = FLApplication.getInstance();
			// Replaces the application's whole contact map with the one built here.
			mFLApplication.setContactList(userlist);

		}else{
			Toast.makeText(mContext,"网络不给力，稍后再试", Toast.LENGTH_SHORT).show();
		}
		
	}
	public void downContact(){
		startDownService();
	}
	/**
	 * 启动下载服务
	 */
	public void startDownService(){
		Intent intent = new Intent(mContext, ContactIntentService.class);
		// Starts the service with the context stored in the singleton.
		mContext.startService(intent);
	}
	
}
