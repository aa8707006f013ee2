/*
 * One page of salary table rows in message, with a total count. getProjects takes the column names
 * from the first row. With no rows it returns the previous list, which starts out empty.
 */
package com.telvotia.fippedclassroom.salary.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 工资表内容
 */
public class SalaryTablePojo {
	public List<SalaryTableEntity> message;
	public int total;

	private List<String> projects = new ArrayList<>();

	public List<String> getProjects(){

		if (message != null && message.size() > 0){
			projects = message.get(0).getProjectNames();
		}

		return projects;
	}
}
