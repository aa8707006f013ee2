/*
 * Holds one notice as the app receives and caches it. Annotated fields map to columns of the
 * notice table through the ORM, and every field has a plain getter and setter. Getters hand out
 * the live objects, so a caller that changes a returned attachment list changes this notice.
 */
package com.telvotia.fippedclassroom.notice.model;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;
import com.telvotia.fippedclassroom.model.DocFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通知: title, sender, time, read flag (already 1 = read) and its voice and document files.
 * Cached in the notice table (the file lists are not stored).
 */
@Table(name = "notice")
public class NoticeEntity implements Serializable {

	/**
	 * Local row key of the table; the notice's own identifier is the separate id string.
	 */
	@Id
	@Column(name = "_id")
	private int _id;
	@Column(name = "id")
	private String id;
	@Column(name = "title")
	private String title;
	@Column(name = "teacherId")
	private String teacherId;
	@Column(name = "teacherName")
	private String teacherName;
	/**
	 * time is what the detail screen shows after the sender's name; createtime is a separate
	 * column.
	 */
	@Column(name = "time")
	private String time;
	@Column(name = "createtime")
	private String createtime;
	/**
	 * The ORM maps by the Column name, so that name, not the field name, must match rows that are
	 * already cached.
	 */
	@Column(name = "avator")
	private String avator;
	/**
	 * Stored as an int column rather than a boolean.
	 */
	@Column(name = "already")
	private int already;
	@Column(name = "content")
	private String content;
	/**
	 * Both lists start empty rather than null, but their setters accept null, which is why the
	 * detail screen checks each list before looping.
	 */
	private List<DocFile> voiceFile = new ArrayList<DocFile>();
	private List<DocFile> docFile = new ArrayList<DocFile>();

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getTeacherId() { return teacherId; }
	public void setTeacherId(String teacherId) { this.teacherId = teacherId; }
	public String getTeacherName() { return teacherName; }
	public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getCreatetime() { return createtime; }
	public void setCreatetime(String createtime) { this.createtime = createtime; }
	public String getAvator() { return avator; }
	public void setAvator(String avator) { this.avator = avator; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public int getAlready() { return already; }
	public void setAlready(int already) { this.already = already; }
	public List<DocFile> getVoiceFile() { return voiceFile; }
	public void setVoiceFile(List<DocFile> voiceFile) { this.voiceFile = voiceFile; }
	public List<DocFile> getDocFile() { return docFile; }
	public void setDocFile(List<DocFile> docFile) { this.docFile = docFile; }
}
