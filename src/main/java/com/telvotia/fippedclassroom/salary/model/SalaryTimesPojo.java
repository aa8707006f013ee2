/*
 * Holds the payroll run numbers. getTimes turns each one into its decimal string in a new list, so
 * [1, 2] becomes ["1", "2"].
 */
package com.telvotia.fippedclassroom.salary.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取工资表工资次数
 */
public class SalaryTimesPojo {
	public List<Integer> message;

	public List<String> getTimes() {
		List<String> times = new ArrayList<>();
		for (Integer i : message) {
			times.add(String.valueOf(i));
		}
		return times;
	}

	public void setMessage(List<Integer> message) {
		this.message = message;
	}
}
