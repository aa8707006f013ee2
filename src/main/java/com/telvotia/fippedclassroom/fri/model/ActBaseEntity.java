/*
 * Holds the fields shared by every kind of activity record, with plain getters and setters.
 * Because it implements Serializable, it and its subclasses can be put into an Intent or Bundle as
 * extras. Counts that are never set read as 0, Java's default for int fields.
 */
package com.telvotia.fippedclassroom.fri.model;

import java.io.Serializable;

/**
 * 活动实体类的父类（好友的活动、推荐的活动、我发布的、我参加的活动共用这些字段）
 */
public class ActBaseEntity implements Serializable {

	private String id;
	private String name;
	private String status;//ACTIVE 进行中；CANCEL 已取消；其他 已关闭
	private String organizer;//发起人id
	/**
	 * The organizer's name, role and avatar are stored next to the organizer id, so a record can
	 * show them by itself.
	 */
	private String organizerName;
	private int organizerRole;
	private String organizerImageUrl;
	private String coverImage;//相对于服务器地址的路径
	/**
	 * Number of people taking part; like discuss and image it is an int and stays 0 when unset.
	 */
	private int memberCount;
	private int discuss;//回复数
	private int image;//照片数
	/**
	 * The start and end dates are kept as the strings received; this class does no date parsing.
	 */
	private String eventStartDate;
	private String eventEndDate;
	private String description;
	private String location;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getOrganizer() { return organizer; }
	public void setOrganizer(String organizer) { this.organizer = organizer; }
	public String getOrganizerName() { return organizerName; }
	public void setOrganizerName(String organizerName) { this.organizerName = organizerName; }
	public int getOrganizerRole() { return organizerRole; }
	public void setOrganizerRole(int organizerRole) { this.organizerRole = organizerRole; }
	public String getOrganizerImageUrl() { return organizerImageUrl; }
	public void setOrganizerImageUrl(String organizerImageUrl) { this.organizerImageUrl = organizerImageUrl; }
	public String getCoverImage() { return coverImage; }
	public void setCoverImage(String coverImage) { this.coverImage = coverImage; }
	public int getMemberCount() { return memberCount; }
	public void setMemberCount(int memberCount) { this.memberCount = memberCount; }
	public int getDiscuss() { return discuss; }
	public void setDiscuss(int discuss) { this.discuss = discuss; }
	public int getImage() { return image; }
	public void setImage(int image) { this.image = image; }
	public String getEventStartDate() { return eventStartDate; }
	public void setEventStartDate(String eventStartDate) { this.eventStartDate = eventStartDate; }
	public String getEventEndDate() { return eventEndDate; }
	public void setEventEndDate(String eventEndDate) { this.eventEndDate = eventEndDate; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getLocation() { return location; }
	public void setLocation(String location) { this.location = location; }
}
