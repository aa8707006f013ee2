/*
 * Holds app-wide notice state in one shared instance: counts of new notifications and new posts,
 * yes/no flags for new comments, posts, notifications and pictures, and two lists of WeiboEntity.
 * Callers get the instance through getInstance and then read or write each value with plain
 * getters and setters. No method here derives one value from another, so keeping the counts, flags
 * and lists consistent with each other is left to the callers.
 */
package com.telvotia.fippedclassroom.weibo.model;

import android.content.Context;

import com.ab.http.AbHttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息提示
 *
 */
public class FLMsgManager {

    /**
     * Filled lazily by getInstance; it is public, so code can also read or overwrite it directly.
     */
    public static FLMsgManager manager;
    private int newNofityCount;
    private int newWeiboCount;

    public Context context;
    private AbHttpUtil httpUtil ;
    private List<WeiboEntity> mWeiboList;
    private List<WeiboEntity> mWeiboHomeList;
    
    private boolean isNewComment = false;
    private boolean isNewHomeComment = false;
    private boolean isNewWeibo = false;
    private boolean isNewHomeWeibo = false;
    private boolean isNewNotify = false;
    private boolean isNewPic = false;
    private boolean isLoadPic = false;
    
    /**
     * Private, so instances come only from getInstance; both lists start empty rather than null.
     */
    private FLMsgManager(Context context)
    {
    	this.context = context;
    	httpUtil = AbHttpUtil.getInstance(context);
    	mWeiboList = new ArrayList<WeiboEntity>();
    	mWeiboHomeList = new ArrayList<WeiboEntity>();
    }
    
    public boolean isLoadPic() {
		return isLoadPic;
	}
    
    public boolean isNewHomeComment() {
		return isNewHomeComment;
	}

	public void setNewHomeComment(boolean isNewHomeComment) {
		this.isNewHomeComment = isNewHomeComment;
	}

	public void setLoadPic(boolean isLoadPic) {
		this.isLoadPic = isLoadPic;
	}

    public boolean isNewNotify() {
		return isNewNotify;
	}

	public void setNewNotify(boolean isNewNotify) {
		this.isNewNotify = isNewNotify;
	}

	public boolean isNewWeibo() {
		return isNewWeibo;
	}

	public void setNewWeibo(boolean isNewWeibo) {
		this.isNewWeibo = isNewWeibo;
	}
	
	public boolean isNewPic() {
		return isNewPic;
	}

	public void setNewPic(boolean isNewPic) {
		this.isNewPic = isNewPic;
	}

	public boolean isNewHomeWeibo() {
		return isNewHomeWeibo;
	}

	public void setNewHomeWeibo(boolean isNewHomeWeibo) {
		this.isNewHomeWeibo = isNewHomeWeibo;
	}

	public boolean isNewComment() {
		return isNewComment;
	}

	public void setNewComment(boolean isNewComment) {
		this.isNewComment = isNewComment;
	}

	/**
	 * Not synchronized. It builds the instance on the first call and keeps that call's context, so
	 * any context passed on a later call is ignored.
	 */
	public static FLMsgManager getInstance(Context context)
	{
		if(manager == null)
		{
			manager = new FLMsgManager(context);
		}
		return manager;
	}
	

	public int getNewNofityCount() {
		return newNofityCount;
	}

	public void setNewNofityCount(int newNofityCount) {
		this.newNofityCount = newNofityCount;
	}
	
	public int getNewWeiboCount() {
		return newWeiboCount;
	}

	public void setNewWeiboCount(int newWeiboCount) {
		this.newWeiboCount = newWeiboCount;
	}

	/**
	 * Returns the held list itself, so changes made through it are seen by every user of the
	 * shared instance.
	 */
	public List<WeiboEntity> getmWeiboList() {
		return mWeiboList;
	}
	
	public List<WeiboEntity> getmWeiboHomeList() {
		return mWeiboHomeList;
	}

	/**
	 * Replaces the reference outright; passing null makes later getters return null.
	 */
	public void setmWeiboHomeList(List<WeiboEntity> mWeiboHomeList) {
		this.mWeiboHomeList = mWeiboHomeList;
	}

	public void setmWeiboList(List<WeiboEntity> mWeiboList) {
		this.mWeiboList = mWeiboList;
	}
    
}
