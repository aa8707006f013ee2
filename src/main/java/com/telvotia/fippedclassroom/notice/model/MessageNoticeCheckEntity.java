/*
 * Holds one recipient of a notice: user id, name, avatar URL and read time.
 */
package com.telvotia.fippedclassroom.notice.model;

/**
 * 通知的一名接收人及其阅读情况
 */
public class MessageNoticeCheckEntity {

	public String id;
	public String userId;
	public String userName;
	public String imgUrl;
	public String readTime;
}
