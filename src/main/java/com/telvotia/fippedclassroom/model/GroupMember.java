/*
 * Serializable so a member can be passed between screens. The fields are public and written
 * directly, while the getters only read them.
 */
package com.telvotia.fippedclassroom.model;

import java.io.Serializable;

/**
 * 群成员
 */
public class GroupMember implements Serializable {

	public String userid;
	public String userName;
	public String maxImageURL;
	/**
	 * 是否群主
	 */
	public boolean isgroupmain;

	public String getUserid() {
		return userid;
	}

	public String getUserName() {
		return userName;
	}

	public String getMaxImageURL() {
		return maxImageURL;
	}

	public boolean isIsgroupmain() {
		return isgroupmain;
	}
}
