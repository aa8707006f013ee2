/*
 * Holds one event's detail as parsed by fastjson from the detail response. EventsDetailActivity
 * reads the public fields directly to fill its title, date range, HTML body and attachment list.
 */
package com.telvotia.fippedclassroom.hotevents.model;

import com.telvotia.fippedclassroom.model.DocFile;

import java.util.List;

public class EventDetailExtended  {

	public String id;
	public  String title;
	public String content;


	public String startDate;
	public String endDate;

	public int checkRole;
	public String picId;
	public String picFile;
	public String picName;
	public String phonePicId;
	public String phonePicFile;
	public String phonePicName;
	/**
	 * Null when the response has no docFile entry, so the detail screen checks it before copying
	 * the attachments.
	 */
	public List<DocFile> docFile;

	public String createTime;
	public String createBy;
	public int activityType;
	public int isFinish;
	public int attachCount;


	@Override
	public String toString() {
		// Strings are printed in quotes, while numbers and the docFile list's own text form are
		// printed bare.
		return "EventDetailExtended{" +
				"id='" + id + '\'' +
				", title='" + title + '\'' +
				", content='" + content + '\'' +
				", startDate='" + startDate + '\'' +
				", endDate='" + endDate + '\'' +
				", checkRole=" + checkRole +
				", picId='" + picId + '\'' +
				", picFile='" + picFile + '\'' +
				", picName='" + picName + '\'' +
				", phonePicId='" + phonePicId + '\'' +
				", phonePicFile='" + phonePicFile + '\'' +
				", phonePicName='" + phonePicName + '\'' +
				", docFile=" + docFile +
				", createTime='" + createTime + '\'' +
				", createBy='" + createBy + '\'' +
				", activityType=" + activityType +
				", isFinish=" + isFinish +
				", attachCount=" + attachCount +
				'}';
	}
}
