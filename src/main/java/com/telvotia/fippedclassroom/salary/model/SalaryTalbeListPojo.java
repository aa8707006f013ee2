/*
 * Pairs a user name with that user's salary detail rows. The constructor stores the given list
 * reference itself, and getLsit and setLsit read and replace that same field.
 */
package com.telvotia.fippedclassroom.salary.model;

import java.util.List;

/**
 * 工资表列表实体类
 */
public class SalaryTalbeListPojo {

	public String userName;
	public List<SalaryDetailEntity> lsit;

	public SalaryTalbeListPojo(String userName,List<SalaryDetailEntity> list){
		this.userName = userName;
		this.lsit = list;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public List<SalaryDetailEntity> getLsit() {
		return lsit;
	}

	public void setLsit(List<SalaryDetailEntity> lsit) {
		this.lsit = lsit;
	}
}
