/*
 * A serializable payslip row that holds one named salary item with an integer amount m and its
 * text form mStr. SalaryListInner.getAcList also builds subtotal rows of this type, and those set
 * only itemName and mStr.
 */
package com.telvotia.fippedclassroom.salary.model;

import java.io.Serializable;

/**
 * 薪资条表实体
 */
public class Money implements Serializable{
	public String id;
	public String itemName;
	public String type;
	public int m;
	public String mStr;
	public String schoolId;

	@Override
	public String toString() {
		return "Money{" +
				"id='" + id + '\'' +
				", itemName='" + itemName + '\'' +
				", type='" + type + '\'' +
				", m=" + m +
				", mStr='" + mStr + '\'' +
				", schoolId='" + schoolId + '\'' +
				'}';
	}
}
