/*
 * Holds one post as public Serializable fields and flattens its attachments for display.
 * getFileList and getAllImageList read the same two lists in the same order, videos first and then
 * pictures, so position i in one result matches position i in the other. Most fields also have a
 * getter and setter, and setIszan takes either a boolean or an Integer.
 */
package com.telvotia.fippedclassroom.weibo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 微博实体类
 * 
 */
public class WeiboEntity implements Serializable
{
	public static final String TAG = WeiboEntity.class.getSimpleName();
	
	/**
	 * isChecked and roleDescription have no getter or setter here; they are read and written as
	 * public fields.
	 */
	public boolean isChecked;
	public String _id;
	public String id;
	public String blogcontent;
	public int blogtype;
	public String clienttype;
	public int top;
	public String publishtime;
	public boolean iszan;
	public String userimage;
	public String roleDescription;
	public int mreply;
	public int role;
	public String username;
	/**
	 * Either attachment list may be null; both flattening methods skip a list that is null or
	 * empty.
	 */
	public List<VideoEntity> videoFileDTOs;
	public List<String> filenameAry;//图片地址的数组
	
	public String userid;
	public int zancount; 

	/**
	 * Builds a new list on each call. Example: one video and two picture URLs give three entries,
	 * index 0 of type 1 with the video's imageUrl and videoUrl, then indices 1 and 2 of type 0
	 * with sourceUrl left null.
	 */
	public List<WeiboFileEntity> getFileList()
	{
		List<WeiboFileEntity> list = new ArrayList<WeiboFileEntity>();
		if(videoFileDTOs!=null && videoFileDTOs.size()>0)
		{
			for(VideoEntity ve:videoFileDTOs)
			{
				WeiboFileEntity weiboFileEntity = new WeiboFileEntity();
				weiboFileEntity.type = 1;
				weiboFileEntity.imageUrl = ve.imageUrl;
				weiboFileEntity.sourceUrl = ve.videoUrl;
				list.add(weiboFileEntity);
			}
		}
		if(filenameAry!=null && filenameAry.size()>0)
		{
			for(String pics: filenameAry)
			{
				WeiboFileEntity weiboFileEntity = new WeiboFileEntity();
				weiboFileEntity.imageUrl = pics;
				weiboFileEntity.type = 0; 
				list.add(weiboFileEntity);
			}
		}
		return list;
	}

	/**
	 * Holds only preview addresses: a video adds its imageUrl, not its videoUrl. With no
	 * attachments the result is an empty list, not null.
	 */
	public List<String> getAllImageList()
	{
		List<String> list = new ArrayList<String>();
		if(videoFileDTOs!=null && videoFileDTOs.size()>0)
		{
			for(VideoEntity ve:videoFileDTOs)
			{
				list.add(ve.imageUrl);
			}
		}
		if(filenameAry!=null && filenameAry.size()>0)
		{
			for(String pics: filenameAry)
			{
				list.add(pics);
			}
		}
		return list;
	}
	public int getBlogtype() {
		return blogtype;
	}

	public void setBlogtype(int blogtype) {
		this.blogtype = blogtype;
	}

	/**
	 * Always returns null; no update-time field backs it.
	 */
	public String getUpdatetime() {
		return null;
	}

	public int getTop()
	{
		return top;
	}

	public void setTop(int top)
	{
		this.top = top;
	}

	public String get_id()
	{
		return _id;
	}

	public void set_id(String _id)
	{
		this._id = _id;
	}

	public List<String> getFilenameAry()
	{
		return filenameAry;
	}

	public void setFilenameAry(List<String> filenameAry)
	{
		this.filenameAry = filenameAry;
	}

	public int getRole()
	{
		return role;
	}

	public void setRole(int role)
	{
		this.role = role;
	}

	public String getBlogcontent()
	{
		return blogcontent;
	}

	public void setBlogcontent(String blogcontent)
	{
		this.blogcontent = blogcontent;
	}

	public String getClienttype()
	{
		return clienttype;
	}

	public void setClienttype(String clientType)
	{
		this.clienttype = clientType;
	}

	public String getPublishtime()
	{
		return publishtime;
	}

	public void setPublishtime(String publishtime)
	{
		this.publishtime = publishtime;
	}

	public String getUserimage()
	{
		return userimage;
	}

	public void setUserimage(String userimage)
	{
		this.userimage = userimage;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public boolean isIszan()
	{
		return iszan;
	}

	/**
	 * Any value above 0 becomes true, while null, 0 or a negative value becomes false; for example
	 * 2 gives true and -1 gives false.
	 */
	public void setIszan(Integer iszan)
	{
		this.iszan = iszan != null && iszan > 0;
	}

	public void setIszan(boolean iszan)
	{
		this.iszan = iszan;
	}

	public int getMreply() {
		return mreply;
	}

	public void setMreply(int mreply) {
		this.mreply = mreply;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getZancount() {
		return zancount;
	}

	public void setZancount(int zancount) {
		this.zancount = zancount;
	}

	/**
	 * Prints both attachment lists through their own toString, so each VideoEntity appears in
	 * full.
	 */
	@Override
	public String toString() {
		return "WeiboEntity{" +
				"isChecked=" + isChecked +
				", _id='" + _id + '\'' +
				", id='" + id + '\'' +
				", blogcontent='" + blogcontent + '\'' +
				", blogtype=" + blogtype +
				", clienttype='" + clienttype + '\'' +
				", top=" + top +
				", publishtime='" + publishtime + '\'' +
				", iszan=" + iszan +
				", userimage='" + userimage + '\'' +
				", roleDescription='" + roleDescription + '\'' +
				", mreply=" + mreply +
				", role=" + role +
				", username='" + username + '\'' +
				", videoFileDTOs=" + videoFileDTOs +
				", filenameAry=" + filenameAry +
				", userid='" + userid + '\'' +
				", zancount=" + zancount +
				'}';
	}
}
