/*
 * One approval step: approver and department, whether it is checked, opinion code and text, remark
 * and time.
 */
package com.telvotia.fippedclassroom.docflow.model;

/**
 * 公文流转审批结构
 */

public class FlowCheckDto {
	public String id;
	public String userId;
	public String userName;
	public boolean isChecked;
	public int opinion;
	public String opinionDesc;
	public String remark;
	public String departmentId;
	public String departmentName;
	public String time;

}
