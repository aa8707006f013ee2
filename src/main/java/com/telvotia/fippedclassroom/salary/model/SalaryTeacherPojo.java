/*
 * Holds a page of teacher payslips in message, together with a total count.
 */
package com.telvotia.fippedclassroom.salary.model;

import java.util.List;

/**
 * 获取老师工资条
 */
public class SalaryTeacherPojo {

	public List<SalaryTeacherEntity> message;
	public int total;
}
