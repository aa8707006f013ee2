/*
 * Serializable response wrapper that pairs a string code and an id with one DetailCalendarMessage.
 * toString embeds the message's own toString output.
 */
package com.telvotia.fippedclassroom.calendar.model;

import java.io.Serializable;

/**
 * 活动详情
 *
 */
public class DetailCalendarReponse implements Serializable {


	private static final long serialVersionUID = 1L;
	public String code;

	public DetailCalendarMessage message;

	public String id;

	@Override
	public String toString() {
		return "DetailCalendarReponse [code=" + code + ", message=" + message
				+ ", id=" + id + "]";
	}



}
