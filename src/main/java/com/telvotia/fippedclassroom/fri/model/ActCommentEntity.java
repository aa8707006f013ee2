/*
 * Holds one discussion comment or one album picture, with plain getters and setters, and is
 * Serializable so it can go into an Intent or Bundle. Replies are stored as ActCommentEntity
 * objects in subDiscussList, so each reply can carry its own replies in turn.
 */
package com.telvotia.fippedclassroom.fri.model;

import java.io.Serializable;
import java.util.List;

/**
 * 活动讨论区的评论（相册页只用到 image）
 */
public class ActCommentEntity implements Serializable {

	private String id;
	private String userName;
	private String userImage;
	private String content;
	private String time;
	private String disImage;//评论附带的图片，相对路径
	private String image;//相册图片，相对路径
	private List<ActCommentEntity> subDiscussList;//子评论

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getUserImage() { return userImage; }
	public void setUserImage(String userImage) { this.userImage = userImage; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getDisImage() { return disImage; }
	public void setDisImage(String disImage) { this.disImage = disImage; }
	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public List<ActCommentEntity> getSubDiscussList() { return subDiscussList; }
	public void setSubDiscussList(List<ActCommentEntity> subDiscussList) { this.subDiscussList = subDiscussList; }

	@Override
	public String toString() {
		// Leaves out userImage. subDiscussList is printed through each child's own toString, so
		// nested replies appear inline and a null list prints as null.
		return "ActCommentEntity{" +
				"id='" + id + '\'' +
				", userName='" + userName + '\'' +
				", content='" + content + '\'' +
				", time='" + time + '\'' +
				", disImage='" + disImage + '\'' +
				", image='" + image + '\'' +
				", subDiscussList=" + subDiscussList +
				'}';
	}
}
