/*
 * Holds one page of activities the user has joined: the total plus rows that start as an empty
 * list rather than null.
 */
package com.telvotia.fippedclassroom.fri.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 我参加的活动的分页返回
 */
public class MyJoinListPojo {

	public int total;
	public List<MyJoinActivityEntity> rows = new ArrayList<MyJoinActivityEntity>();

	public List<MyJoinActivityEntity> getRows() {
		return rows;
	}

	public void setRows(List<MyJoinActivityEntity> rows) {
		this.rows = rows;
	}
}
