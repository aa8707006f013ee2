/*
 * Holds one user as shown in friend lists, suggested-friend lists and activity participant lists,
 * with plain getters and setters. Serializable lets it travel as an Intent or Bundle extra.
 */
package com.telvotia.fippedclassroom.fri.model;

import java.io.Serializable;

/**
 * 好友、推荐好友、活动参与者
 */
public class FriendEntity implements Serializable {

	private String id;
	private String chatid;
	private String userName;
	private String nickName;
	/**
	 * FriendContactAdapter passes this value to ImageLoader as the avatar source.
	 */
	private String imgUrl;
	private int role;
	private String schoolName;
	private String schoolName4WB;//活动参与者列表里的学校
	private String cityName;
	private String mainClassName;
	private boolean friend;//是否已经是好友

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getChatid() { return chatid; }
	public void setChatid(String chatid) { this.chatid = chatid; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getNickName() { return nickName; }
	public void setNickName(String nickName) { this.nickName = nickName; }
	public String getImgUrl() { return imgUrl; }
	public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
	public int getRole() { return role; }
	public void setRole(int role) { this.role = role; }
	public String getSchoolName() { return schoolName; }
	public void setSchoolName(String schoolName) { this.schoolName = schoolName; }
	public String getSchoolName4WB() { return schoolName4WB; }
	public void setSchoolName4WB(String schoolName4WB) { this.schoolName4WB = schoolName4WB; }
	public String getCityName() { return cityName; }
	public void setCityName(String cityName) { this.cityName = cityName; }
	public String getMainClassName() { return mainClassName; }
	public void setMainClassName(String mainClassName) { this.mainClassName = mainClassName; }
	/**
	 * The boolean getter uses the is prefix, so bean-based tools see a property named friend.
	 */
	public boolean isFriend() { return friend; }
	public void setFriend(boolean friend) { this.friend = friend; }

	@Override
	public String toString() {
		// Leaves out imgUrl and schoolName4WB.
		return "FriendEntity{" +
				"id='" + id + '\'' +
				", chatid='" + chatid + '\'' +
				", userName='" + userName + '\'' +
				", nickName='" + nickName + '\'' +
				", role=" + role +
				", schoolName='" + schoolName + '\'' +
				", cityName='" + cityName + '\'' +
				", mainClassName='" + mainClassName + '\'' +
				", friend=" + friend +
				'}';
	}
}
