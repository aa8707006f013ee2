/*
 * Holds one page of hot events. count is the total across pages and list is only this page. list
 * starts empty, so getList returns a list unless setList was given null.
 */
package com.telvotia.fippedclassroom.hotevents.model;

import java.util.ArrayList;

/**
 * 热门活动分页：总数与本页列表
 */
public class EvetnsEntity {

	private int count;
	private ArrayList<EventDetailEntity> list = new ArrayList<EventDetailEntity>();

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ArrayList<EventDetailEntity> getList() {
		return list;
	}

	public void setList(ArrayList<EventDetailEntity> list) {
		this.list = list;
	}
}
