/*
 * Holds one document-list row as six plain strings: id, title, time, check time, state description
 * and checking department. Nothing is parsed or checked, so each getter returns exactly what its
 * setter stored, or null if it was never set.
 */
package com.telvotia.fippedclassroom.docflow.model;

/**
 * 公文列表的一行
 */

public class DocFlowEntity {
	private String id;
	private String title;
	private String time;
	private String checkTime;
	private String stateDesc;
	private String checkDepartment;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public String getStateDesc() {
		return stateDesc;
	}

	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}

	public String getCheckDepartment() {
		return checkDepartment;
	}

	public void setCheckDepartment(String checkDepartment) {
		this.checkDepartment = checkDepartment;
	}
}
