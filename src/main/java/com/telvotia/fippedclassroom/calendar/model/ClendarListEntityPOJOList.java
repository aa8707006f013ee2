/*
 * Holds a mutable list of CalendarlistEntityPOJO entries. The constructor starts it as an empty
 * ArrayList, so the getter returns a non-null list unless the setter is given null.
 */
package com.telvotia.fippedclassroom.calendar.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表实体类
 *
 */
public class ClendarListEntityPOJOList {


	private List<CalendarlistEntityPOJO> calendardayList;

	public ClendarListEntityPOJOList() {
		calendardayList=new ArrayList<CalendarlistEntityPOJO>();
	}

	public List<CalendarlistEntityPOJO> getCalendardayList() {
		return calendardayList;
	}

	public void setCalendardayList(List<CalendarlistEntityPOJO> calendardayList) {
		this.calendardayList = calendardayList;
	}


}
