/*
 * Holds one friend request for display, with plain getters and setters; Serializable lets it be
 * passed as an Intent or Bundle extra.
 */
package com.telvotia.fippedclassroom.fri.model;

import java.io.Serializable;

/**
 * 好友申请：id 为申请的 id，userid 为申请人
 */
public class ApplyFriendEntity implements Serializable {

	private String id;
	private String userid;
	private String userName;
	private String image;
	private int userRole;
	private String schoolName;
	private String cityName;
	private String mainClassName;

	/**
	 * The no-argument constructor lets an instance be created empty and filled in through the
	 * setters.
	 */
	public ApplyFriendEntity() {
	}

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getUserid() { return userid; }
	public void setUserid(String userid) { this.userid = userid; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	/**
	 * userRole is an int and reads as 0 when it is never set.
	 */
	public int getUserRole() { return userRole; }
	public void setUserRole(int userRole) { this.userRole = userRole; }
	public String getSchoolName() { return schoolName; }
	public void setSchoolName(String schoolName) { this.schoolName = schoolName; }
	public String getCityName() { return cityName; }
	public void setCityName(String cityName) { this.cityName = cityName; }
	public String getMainClassName() { return mainClassName; }
	public void setMainClassName(String mainClassName) { this.mainClassName = mainClassName; }

	@Override
	public String toString() {
		// Leaves out image, so the avatar path does not appear in the printed text.
		return "ApplyFriendEntity{" +
				"id='" + id + '\'' +
				", userid='" + userid + '\'' +
				", userName='" + userName + '\'' +
				", userRole=" + userRole +
				", schoolName='" + schoolName + '\'' +
				", cityName='" + cityName + '\'' +
				", mainClassName='" + mainClassName + '\'' +
				'}';
	}
}
