/*
 * An immutable pair: term and value are set once by the constructor and have no setters.
 */
package com.telvotia.fippedclassroom.docflow.model;

/**
 * 弹出菜单的一项: term 为显示的文字, value 为提交的值
 */

public class TermEntity {
	private String term;
	private String value;

	public TermEntity(String term, String value) {
		this.term = term;
		this.value = value;
	}

	public String getTerm() {
		return term;
	}

	public String getValue() {
		return value;
	}
}
