/*
 * Serializable holder of one schedule entry's detail: a title, a description, start and end times
 * as longs, a nested DetailCalendarRt time block, and the int fields ty and isl. toString prints
 * each of these fields.
 */
package com.telvotia.fippedclassroom.calendar.model;

import java.io.Serializable;

/**
 * 日程详情
 *
 */
public class DetailCalendarMessage implements Serializable {


	/**
	 * Fixed serialization version; changing it breaks the reading of previously serialized
	 * instances.
	 */
	private static final long serialVersionUID = 1L;

	public int ty;

	public String tit;//标题

	public String con;//描述内容

	public long bt;//开始时间

	public long et;//结束时间

	public DetailCalendarRt rt;//日历时间

	public int isl;

	@Override
	public String toString() {
		return "DetailCalendarMessage [ty=" + ty + ", tit=" + tit + ", con="
				+ con + ", bt=" + bt + ", et=" + et + ", rt=" + rt + ", isl="
				+ isl + "]";
	}

}
