/*
 * A serializable payslip for one user and pay period. It carries its totals both as ints and as
 * strings, together with the itemized salaryItem breakdown. getAcList flattens that breakdown into
 * a single display list of Money rows that includes the subtotals.
 */
package com.telvotia.fippedclassroom.salary.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SalaryListInner implements Serializable {
	public String id;
	public String timesName;
	public String salaryDate;
	public String schoolId;
	public String uid;
	public String userName;
	public int ss;
	public String ssStr;
	public int ms;
	public String msStr;
	public int as;
	public String asStr;
	public int index;
	public List<Money> money;
	public int year; // 年
	public int month; //月
	public int number;
	public List<SalaryItem> salaryItem;
	
	/**
	 * Only the first SalaryItem is used. The rows come out in this order: payable rows, the
	 * payable subtotal from ssStr, withheld rows, the withheld subtotal summed from their m
	 * values, then net pay from asStr. For example, two payable rows and one withheld row give six
	 * rows. With no items the result is empty.
	 */
	public List<Money> getAcList(){
		List<Money> salaryDetailEntities = new ArrayList<>();
		if(salaryItem != null && salaryItem.size() > 0){
			SalaryItem salaryItem = this.salaryItem.get(0);

			salaryDetailEntities.addAll(salaryItem.sendList);

			Money money = new Money();
			money.itemName = "应发小计";
			money.mStr = ssStr;
			salaryDetailEntities.add(money);

			salaryDetailEntities.addAll(salaryItem.debitList);

			Money debitmoney = new Money();
			debitmoney.itemName = "代扣小计";
			debitmoney.mStr = getDebitMoney(salaryItem.debitList) + "";
			salaryDetailEntities.add(debitmoney);

			Money summoney = new Money();
			summoney.itemName = "实发工资";
			summoney.mStr = asStr;
			salaryDetailEntities.add(summoney);
		}
		return salaryDetailEntities;
	}

	/**
	 * Sums the integer m of every row. For example, amounts 100 and 50 give 150.
	 */
	public int getDebitMoney(List<Money> salaryDetailEntities){
		int sum = 0;
		for (Money salaryDetailEntity : salaryDetailEntities){
			sum+=salaryDetailEntity.m;
		}
		return sum;
	}

}
