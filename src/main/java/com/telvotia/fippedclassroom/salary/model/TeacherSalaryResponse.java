/*
 * A serializable teacher payslip response holding a code string and the payslip records in
 * message. toString prints both.
 */
package com.telvotia.fippedclassroom.salary.model;

import java.io.Serializable;
import java.util.List;

// 老师工资条
public class TeacherSalaryResponse implements Serializable{
	public String code;
	public List<SalaryListInner> message;

	@Override
	public String toString() {
		return "TeacherSalaryResponse{" +
				"code='" + code + '\'' +
				", message=" + message +
				'}';
	}
}
