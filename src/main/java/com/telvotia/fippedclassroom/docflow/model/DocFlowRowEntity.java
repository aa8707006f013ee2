/*
 * isChecked is a public field, false by default; it is not transient, so it is serialized together
 * with idStr and value.
 */
package com.telvotia.fippedclassroom.docflow.model;

import java.io.Serializable;

/**
 * 分组或成员: idStr 为编号, value 为名称; isChecked 记录界面上的勾选
 */

public class DocFlowRowEntity implements Serializable {
	private String idStr;
	private String value;
	public boolean isChecked;

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
