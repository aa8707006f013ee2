/*
 * One attachment of a document flow, as plain public fields.
 */
package com.telvotia.fippedclassroom.docflow.model;

/**
 * 公文流转附件结构
 */

public class DocFlowDocFile {
	public String id;
	public String name;
	public String userId;
	public String value;
	public String userName;

}
