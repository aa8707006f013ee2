/*
 * Response body whose message field carries the list of schools.
 */
package com.telvotia.fippedclassroom.notice.model;

import java.util.List;

/**
 * 教育局用户可发通知的学校列表
 */
public class EduuerResponse {

	public List<EduUserModel> message;
}
