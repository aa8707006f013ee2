/*
 * Holds a department's id and name as plain strings, null until their setters are called.
 */
package com.telvotia.fippedclassroom.docflow.model;

/**
 * 部门 {id, name}
 */

public class DocFlowDepartmentEntity {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
