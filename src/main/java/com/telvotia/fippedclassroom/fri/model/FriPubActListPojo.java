/*
 * Holds one page of activities published by friends: the total plus rows that start as an empty
 * list rather than null.
 */
package com.telvotia.fippedclassroom.fri.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友发布的活动的分页返回
 */
public class FriPubActListPojo {

	public int total;
	public List<FriPubActEntity> rows = new ArrayList<FriPubActEntity>();

	public List<FriPubActEntity> getRows() {
		return rows;
	}

	public void setRows(List<FriPubActEntity> rows) {
		this.rows = rows;
	}
}
