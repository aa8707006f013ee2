/*
 * Serializable group of four numeric calendar-time fields, nested in DetailCalendarMessage. edv is
 * a long while the other three are ints, and toString prints all four.
 */
package com.telvotia.fippedclassroom.calendar.model;

import java.io.Serializable;

/**
 * 日程时间
 *
 */
public class DetailCalendarRt implements Serializable {


	private static final long serialVersionUID = 1L;

	public int lp;//周
	public int dv;//天

	public int edt;//月

	public long edv;//日

	@Override
	public String toString() {
		return "DetailCalendarRt [lp=" + lp + ", dv=" + dv + ", edt=" + edt
				+ ", edv=" + edv + "]";
	}


}
