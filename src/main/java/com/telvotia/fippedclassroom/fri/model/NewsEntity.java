/*
 * Holds one entry of the friends' news feed, with plain getters and setters, and is Serializable
 * so it can be passed as an Intent or Bundle extra.
 */
package com.telvotia.fippedclassroom.fri.model;

import java.io.Serializable;

/**
 * 好友动态：type 为 PROMOTE（发布活动）、REPLY（回复）、ATTEND（参加）、FRIEND（成为好友）
 */
public class NewsEntity implements Serializable {

	/**
	 * A plain String rather than an enum, so code that branches on it must match the exact
	 * spelling of each type value.
	 */
	private String type;
	private ActivityEntity activity;//FRIEND 类型时为空
	private String userName;
	private String userImgUrl;
	private String createTime;
	private String fromDevice;
	private String relateUserName;
	/**
	 * Both counters are ints and read as 0 when they are never set.
	 */
	private int honorCount;
	private int commentCount;

	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public ActivityEntity getActivity() { return activity; }
	public void setActivity(ActivityEntity activity) { this.activity = activity; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getUserImgUrl() { return userImgUrl; }
	public void setUserImgUrl(String userImgUrl) { this.userImgUrl = userImgUrl; }
	public String getCreateTime() { return createTime; }
	public void setCreateTime(String createTime) { this.createTime = createTime; }
	public String getFromDevice() { return fromDevice; }
	public void setFromDevice(String fromDevice) { this.fromDevice = fromDevice; }
	public String getRelateUserName() { return relateUserName; }
	public void setRelateUserName(String relateUserName) { this.relateUserName = relateUserName; }
	public int getHonorCount() { return honorCount; }
	public void setHonorCount(int honorCount) { this.honorCount = honorCount; }
	public int getCommentCount() { return commentCount; }
	public void setCommentCount(int commentCount) { this.commentCount = commentCount; }
}
