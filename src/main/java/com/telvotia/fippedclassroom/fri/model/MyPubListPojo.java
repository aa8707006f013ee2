/*
 * Holds one page of activities the user has published: the total and rows that start empty instead
 * of null.
 */
package com.telvotia.fippedclassroom.fri.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发布的活动的分页返回
 */
public class MyPubListPojo {

	public int total;
	public List<MyPubActEntity> rows = new ArrayList<MyPubActEntity>();

	public List<MyPubActEntity> getRows() {
		return rows;
	}

	public void setRows(List<MyPubActEntity> rows) {
		this.rows = rows;
	}
}
