/*
 * Holds the salary table's available years as strings.
 */
package com.telvotia.fippedclassroom.salary.model;

import java.util.List;

/**
 * 获取工资表年份
 */
public class SalaryYearPojo {
	public List<String> message;
}
