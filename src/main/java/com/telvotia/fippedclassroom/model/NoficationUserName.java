package com.telvotia.fippedclassroom.model;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * A user name stored for the notification count (one row per notification).
 */
@Table(name = "notification_username")
public class NoficationUserName {

	@Id
	@Column(name = "_id")
	private int _id;

	@Column(name = "username")
	private String username;

	public NoficationUserName() {
	}

	public NoficationUserName(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}
}
