/*
 * A serializable page of payslips holding the total count, the page number, the page size and the
 * records. The list starts as an empty ArrayList, so it is not null unless it is reassigned.
 */
package com.telvotia.fippedclassroom.salary.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SalaryListResponse implements Serializable {
	public int total;
	public int page;
	public int pageSize;
	public List<SalaryListInner> salarylist = new ArrayList<>();

	@Override
	public String toString() {
		return "SalaryListResponse{" +
				"total=" + total +
				", page=" + page +
				", pageSize=" + pageSize +
				", salarylist=" + salarylist +
				'}';
	}
}
