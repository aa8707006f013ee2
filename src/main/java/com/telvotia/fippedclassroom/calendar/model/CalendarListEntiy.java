/*
 * Plain bean for one event of a day, filled by setters and read back by getters without any
 * checks; the times stay as text, so turning them into clock values is left to the code that uses
 * it.
 */
package com.telvotia.fippedclassroom.calendar.model;

/**
 * 某天的一个事件：beginTime/endTime 为 HH:mm，type 1 课程 2 计划
 */
public class CalendarListEntiy {

	private String orgId;
	private String title;
	private String beginTime;
	private String endTime;
	private int type;

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
