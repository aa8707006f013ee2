/*
 * Serializable bean describing a course: text fields; counts of documents, videos, questions,
 * views and watches; and watch start and end times kept as strings. Every field is private and has
 * a plain getter and setter.
 */
package com.telvotia.fippedclassroom.model;

import java.io.Serializable;

public class CourseEntity implements Serializable {
	/**
	 * A fixed value, so Java serialization accepts earlier serialized forms as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Declared apart from the other fields and left out of toString.
	 */
	private String vid;
	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	private String courseContent ;
	private String courseName ;
	private String courseType ;
	private int docNum ;
	/**
	 * The watch window bounds are raw strings; this class never parses or compares them.
	 */
	private String endwatchtime ;
	private int gradeId ;
	/**
	 * An int, while vid is a String; nothing in this class links the two.
	 */
	private int id ;
	private String imageUrl ;
	private int instype ;
	private int questionNum ;
	private String startwatchtime ;
	private int videoNum ;
	private int viewNumber ;
	private int watchNum ;
	
	
	
	/**
	 * Prints every field except vid, in declaration order, so two courses that differ only in vid
	 * produce the same text.
	 */
	@Override
	public String toString() {
		return "CourseEntity [courseContent=" + courseContent
				+ ", courseName=" + courseName + ", courseType=" + courseType
				+ ", docNum=" + docNum + ", endwatchtime=" + endwatchtime
				+ ", gradeId=" + gradeId + ", id=" + id + ", imageUrl="
				+ imageUrl + ", instype=" + instype + ", questionNum="
				+ questionNum + ", startwatchtime=" + startwatchtime
				+ ", videoNum=" + videoNum + ", viewNumber=" + viewNumber
				+ ", watchNum=" + watchNum + "]";
	}
	public String getCourseContent() {
		return courseContent;
	}
	public void setCourseContent(String courseContent) {
		this.courseContent = courseContent;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getCourseType() {
		return courseType;
	}
	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}
	public int getDocNum() {
		return docNum;
	}
	public void setDocNum(int docNum) {
		this.docNum = docNum;
	}
	public String getEndwatchtime() {
		return endwatchtime;
	}
	public void setEndwatchtime(String endwatchtime) {
		this.endwatchtime = endwatchtime;
	}
	public int getGradeId() {
		return gradeId;
	}
	public void setGradeId(int gradeId) {
		this.gradeId = gradeId;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public int getInstype() {
		return instype;
	}
	public void setInstype(int instype) {
		this.instype = instype;
	}
	public int getQuestionNum() {
		return questionNum;
	}
	public void setQuestionNum(int questionNum) {
		this.questionNum = questionNum;
	}
	public String getStartwatchtime() {
		return startwatchtime;
	}
	public void setStartwatchtime(String startwatchtime) {
		this.startwatchtime = startwatchtime;
	}
	public int getVideoNum() {
		return videoNum;
	}
	public void setVideoNum(int videoNum) {
		this.videoNum = videoNum;
	}
	public int getViewNumber() {
		return viewNumber;
	}
	public void setViewNumber(int viewNumber) {
		this.viewNumber = viewNumber;
	}
	public int getWatchNum() {
		return watchNum;
	}
	public void setWatchNum(int watchNum) {
		this.watchNum = watchNum;
	}
	
}
