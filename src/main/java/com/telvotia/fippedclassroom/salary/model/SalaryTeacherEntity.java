/*
 * One teacher's payslip: period name, date, user, the three totals and the itemized money entries.
 * getList builds rows from money followed by the payable, withheld and net totals, so two items
 * give five rows. When money is null it returns the internal list unchanged.
 */
package com.telvotia.fippedclassroom.salary.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师薪资条对象
 */
public class SalaryTeacherEntity {

	public String timesName;
	public String salaryDate;
	public String userName;
	public Double ss; // 应发合计
	public Double ms; // 代扣合计
	public Double as; // 实发合计
	public List<SalaryEntity> money;
	public int index;

	private List<SalaryDetailEntity> list = new ArrayList<>();

	public List<SalaryDetailEntity> getList() {
		if (money == null){
			return list;
		}

		list.clear();

		for (SalaryEntity item : money) {
			list.add(new SalaryDetailEntity(item.itemName,item.m));
		}

		list.add(new SalaryDetailEntity("应发合计",ss));
		list.add(new SalaryDetailEntity("扣发合计",ms));
		list.add(new SalaryDetailEntity("实发合计",as));

		return list;
	}
}
