/*
 * One page of a notice's read or unread list: count is the total over all pages, while list holds
 * only this page's recipients.
 */
package com.telvotia.fippedclassroom.notice.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知已读/未读名单分页：总数与本页接收人
 */
public class MessageNoticeCheckPojo {

	private int count;
	/**
	 * Starts as an empty list rather than null, but setList can still replace it with null.
	 */
	private List<MessageNoticeCheckEntity> list = new ArrayList<MessageNoticeCheckEntity>();

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<MessageNoticeCheckEntity> getList() {
		return list;
	}

	public void setList(List<MessageNoticeCheckEntity> list) {
		this.list = list;
	}
}
