/*
 * One salary line: a name and a boxed Double amount that may be null.
 */
package com.telvotia.fippedclassroom.salary.model;

/**
 * 工资明细的一项: 项目名称和金额
 */
public class SalaryDetailEntity {

	public String name;
	public Double value;

	public SalaryDetailEntity(String name, Double value) {
		this.name = name;
		this.value = value;
	}
}
