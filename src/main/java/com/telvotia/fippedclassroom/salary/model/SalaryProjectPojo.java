/*
 * Holds the salary table's item names as a list of strings.
 */
package com.telvotia.fippedclassroom.salary.model;

import java.util.List;

/**
 * 获取工资表项目
 */
public class SalaryProjectPojo {
	public List<String> message;
}
