/*
 * Holds the id and display name of one school.
 */
package com.telvotia.fippedclassroom.notice.model;

/**
 * 教育局管辖的一所学校
 */
public class EduUserModel {

	public String schoolId;
	public String schoolName;
}
