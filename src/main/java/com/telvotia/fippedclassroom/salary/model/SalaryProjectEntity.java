/*
 * Holder for a salary item's id, name and type. type is a free string and is not checked against
 * any set of values.
 */
package com.telvotia.fippedclassroom.salary.model;

/**
 * 工资项目: 名称 itemName, 类型 type (发款/扣款)
 */
public class SalaryProjectEntity {

	private String id;
	private String itemName;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
