/*
 * Carries one comment or like record as plain Serializable data: every instance field is a String,
 * int or boolean with its own getter and setter, and no method checks or converts a value.
 * toString lists all twenty-one instance fields in declaration order, quoting the String ones.
 */
package com.telvotia.fippedclassroom.weibo.model;

import java.io.Serializable;

/**
 * 评论、赞实体类
 */
public class ReplyEntity implements Serializable
{
	/**
	 * Static, so it is neither serialized with an instance nor printed by toString.
	 */
	private static final String TAG = ReplyEntity.class.getSimpleName();
	
	private String id;
	private String createtime;
	/**
	 * Defaults to false. Its getter is named isIsread, which JavaBeans introspection reads as a
	 * property called isread.
	 */
	private boolean isread;
	private String userimage;
	/**
	 * The int fields such as role default to 0 when nothing is set, while the String fields stay
	 * null.
	 */
	private int role;
	private String username;
	private String bcommentcontent;
	private String blogcontent;
	private String blogid;
	
	private String blogtime;
	private String busername;
	/**
	 * Held as an int while userid is held as a String, so comparing the two needs a conversion.
	 */
	private int buserid;
	private int blogtype;
	private String publishtime;
	private String replycontent;
	private String replyid;
	private int replytype;
	/**
	 * mreply, zancount and iszan also exist on WeiboEntity under the same names.
	 */
	private int mreply;
	private int zancount;
	/**
	 * An int here, whereas WeiboEntity keeps its iszan as a boolean; WeiboEntity's Integer setter
	 * turns any value above 0 into true.
	 */
	private int iszan;
	private String userid;
	
	
	@Override
	public String toString() {
		// String fields are wrapped in single quotes, so a null one prints as 'null'; int and
		// boolean fields print bare, for example role=0 and isread=false on a new instance.
		return "ReplyEntity{" +
				"id='" + id + '\'' +
				", createtime='" + createtime + '\'' +
				", isread=" + isread +
				", userimage='" + userimage + '\'' +
				", role=" + role +
				", username='" + username + '\'' +
				", bcommentcontent='" + bcommentcontent + '\'' +
				", blogcontent='" + blogcontent + '\'' +
				", blogid='" + blogid + '\'' +
				", blogtime='" + blogtime + '\'' +
				", busername='" + busername + '\'' +
				", buserid=" + buserid +
				", blogtype=" + blogtype +
				", publishtime='" + publishtime + '\'' +
				", replycontent='" + replycontent + '\'' +
				", replyid='" + replyid + '\'' +
				", replytype=" + replytype +
				", mreply=" + mreply +
				", zancount=" + zancount +
				", iszan=" + iszan +
				", userid='" + userid + '\'' +
				'}';
	}

	public int getBlogtype() {
		return blogtype;
	}

	public void setBlogtype(int blogtype) {
		this.blogtype = blogtype;
	}

	public String getPublishtime() {
		return publishtime;
	}


	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}


	public int getReplytype() {
		return replytype;
	}

	public void setReplytype(int replytype) {
		this.replytype = replytype;
	}

	public int getMreply() {
		return mreply;
	}

	public void setMreply(int mreply) {
		this.mreply = mreply;
	}

	public int getIszan() {
		return iszan;
	}

	public void setIszan(int iszan) {
		this.iszan = iszan;
	}

	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public boolean isIsread() {
		return isread;
	}
	public void setIsread(boolean isread) {
		this.isread = isread;
	}
	public String getUserimage() {
		return userimage;
	}
	public void setUserimage(String userimage) {
		this.userimage = userimage;
	}
	public int getRole() {
		return role;
	}
	public void setRole(int role) {
		this.role = role;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getBcommentcontent() {
		return bcommentcontent;
	}
	public void setBcommentcontent(String bcommentcontent) {
		this.bcommentcontent = bcommentcontent;
	}
	public String getBlogcontent() {
		return blogcontent;
	}
	public void setBlogcontent(String blogcontent) {
		this.blogcontent = blogcontent;
	}
	public String getBlogid() {
		return blogid;
	}
	public void setBlogid(String blogid) {
		this.blogid = blogid;
	}
	public String getBlogtime() {
		return blogtime;
	}
	public void setBlogtime(String blogtime) {
		this.blogtime = blogtime;
	}
	public String getBusername() {
		return busername;
	}
	public void setBusername(String busername) {
		this.busername = busername;
	}
	public int getBuserid() {
		return buserid;
	}
	public void setBuserid(int buserid) {
		this.buserid = buserid;
	}
	public String getReplycontent() {
		return replycontent;
	}
	public void setReplycontent(String replycontent) {
		this.replycontent = replycontent;
	}

	public String getReplyid() {
		return replyid;
	}

	public void setReplyid(String replyid) {
		this.replyid = replyid;
	}

	public int getZancount() {
		return zancount;
	}

	public void setZancount(int zancount) {
		this.zancount = zancount;
	}


}
