/*
 * A serializable split of one payslip into withheld rows (debitList) and payable rows (sendList),
 * each with an integer total. SalaryListInner.getAcList reads both lists.
 */
package com.telvotia.fippedclassroom.salary.model;

import java.io.Serializable;
import java.util.List;

public class SalaryItem implements Serializable {

	public List<Money> debitList; // 代扣
	public List<Money> sendList;  // 应发
	public int debit;             // 代扣合计
	public int send;              // 应发合计

	@Override
	public String toString() {
		return "SalaryItem{" +
				"debitList=" + debitList +
				", sendList=" + sendList +
				", debit=" + debit +
				", send=" + send +
				'}';
	}
}
