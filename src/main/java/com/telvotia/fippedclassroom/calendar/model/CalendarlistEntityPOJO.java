/*
 * Plain bean pairing a day's text with its events.
 */
package com.telvotia.fippedclassroom.calendar.model;

import java.util.ArrayList;

/**
 * 一天（time 为 yyyy-MM-dd）及其事件列表
 */
public class CalendarlistEntityPOJO {

	private String time;
	/**
	 * Starts as an empty list, so getList returns null only if setList was given null.
	 */
	private ArrayList<CalendarListEntiy> list = new ArrayList<CalendarListEntiy>();

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public ArrayList<CalendarListEntiy> getList() {
		return list;
	}

	public void setList(ArrayList<CalendarListEntiy> list) {
		this.list = list;
	}
}
