/*
 * Holds one shared store of weibo lists, the notice list, homework contents, and unread flags and
 * counters, which screens read and change. It also writes the weibo and notice lists to local
 * database tables. getInstance builds the single instance on its first call, and later callers
 * share its lists and flags through the getters and setters. saveWeiboCache and saveNotifyCache
 * each empty the matching table and then insert every item of the in-memory list, so the table
 * ends up matching the list at the time of the call.
 */
package com.telvotia.fippedclassroom.manager;

import android.content.Context;

import com.ab.http.AbHttpUtil;
import com.telvotia.fippedclassroom.dao.NotifyDBDao;
import com.telvotia.fippedclassroom.dao.PicpathListSDDao;
import com.telvotia.fippedclassroom.dao.WeiBoSDDao;
import com.telvotia.fippedclassroom.homework.model.StudentHomeWorkContent;
import com.telvotia.fippedclassroom.notice.model.NoticeEntity;
import com.telvotia.fippedclassroom.weibo.model.WeiboEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息订阅
 *
 */
public class FLMsgManager{
	public Context context;
	

	/**
	 * Single shared instance, created by getInstance; because it is public and static it can also
	 * be read or replaced directly.
	 */
	public static FLMsgManager manager;
	private AbHttpUtil httpUtil;
	
	/**
	 * 微博
	 */
	private List<WeiboEntity> mWeiboList;
	
	private List<WeiboEntity> mWeiboHomeList;// 班级页面的微博集合

	/**
	 * 通知
	 */
	private List<NoticeEntity> mNotifyList;
	/**
	 * 作业前存数组
	 */
	private List<StudentHomeWorkContent> ShkList;

	/**
	 * 新通知数
	 */
	private int newNofityCount;

	/**
	 * 新微博数
	 */
	private int newWeiboCount;

	private boolean isNewComment = false;// 个人页面是否有新评论
	public boolean isNewHomeComment() {
		return isNewHomeComment;
	}

	public void setNewHomeComment(boolean isNewHomeComment) {
		this.isNewHomeComment = isNewHomeComment;
	}

	private boolean isNewHomeComment = false;// 班级页面是否有新评论
	
	
	
	public boolean isLoadPic() {
		return isLoadPic;
	}

	public void setLoadPic(boolean isLoadPic) {
		this.isLoadPic = isLoadPic;
	}

	private boolean isNewWeibo = false;// 个人页面微博是否有新顶
	
	
	private boolean isNewHomeWeibo = false;// 班级页面微博是否有新顶

	public boolean isNewHomeWeibo() {
		return isNewHomeWeibo;
	}

	public void setNewHomeWeibo(boolean isNewHomeWeibo) {
		this.isNewHomeWeibo = isNewHomeWeibo;
	}

	private boolean isNewNotify = false;// 通知是否有更新
	
	private boolean isNewPic = false;// 图片刷新是否应刷新
	
	/**
	 * Changed only through setLoadPic; nothing in this class sets or clears it by itself.
	 */
	private boolean isLoadPic = false;// 图片是否在加载中
	
	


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

	public List<StudentHomeWorkContent> getShkList() {
		return ShkList;
	}

	public void setShkList(List<StudentHomeWorkContent> shkList) {
		ShkList = shkList;
	}

	public boolean isNewComment() {
		return isNewComment;
	}

	public void setNewComment(boolean isNewComment) {
		this.isNewComment = isNewComment;
	}

	/**
	 * Private, so instances come only from getInstance. All four lists start empty, so the cache
	 * loads in getmWeiboList and getmNotifyList run only after a setter has stored null.
	 */
	private FLMsgManager(Context context){
		this.context = context;
		httpUtil = AbHttpUtil.getInstance(context);
		mWeiboList = new ArrayList<WeiboEntity>();
		mWeiboHomeList = new ArrayList<WeiboEntity>();
		mNotifyList = new ArrayList<NoticeEntity>();
		ShkList = new ArrayList<StudentHomeWorkContent>();
	}
	
	/**
	 * Returns the existing instance when there is one, so the context passed on later calls is
	 * ignored and the first caller's context is used for all database work.
	 */
	public static FLMsgManager getInstance(Context context){
		if(manager == null){
			  manager= new FLMsgManager(context);
		}
		return manager;
	}

	
	public int getNewNofityCount() {
		return newNofityCount;
	}

	/**
	 * Stores the value as given; this class never increments or resets the counters itself.
	 */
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
	 * Returns the live list rather than a copy, so changes callers make to it are what
	 * saveWeiboCache later writes.
	 */
	public List<WeiboEntity> getmWeiboList() {
		if (null == mWeiboList) {
			mWeiboList = new WeiBoSDDao(context).queryListForCache(context);
		}		
		return mWeiboList;
	}
	
	public List<WeiboEntity> getmWeiboHomeList() {
		return mWeiboHomeList;
	}

	public void setmWeiboHomeList(List<WeiboEntity> mWeiboHomeList) {
		this.mWeiboHomeList = mWeiboHomeList;
	}

	public void setmWeiboList(List<WeiboEntity> mWeiboList) {
		this.mWeiboList = mWeiboList;
	}
	
	public List<NoticeEntity> getmNotifyList() {
		if (mNotifyList == null) {
			mNotifyList = new NotifyDBDao(context).queryListForCache();
		}
		return mNotifyList;
	}

	public void setmNotifyList(List<NoticeEntity> mNotifyList) {
		this.mNotifyList = mNotifyList;
	}

	/**
	 * 保存微博缓存
	 */
	public void saveWeiboCache(){
		// Does nothing when the list is null. Otherwise the table is emptied first, so rows for
		// items no longer in the list are removed before each item is inserted.
		if(mWeiboList != null){
			WeiBoSDDao weiBoSDDao  =new WeiBoSDDao(context);
			deleteWeiboCache(weiBoSDDao);
			for(WeiboEntity weiboEntity : mWeiboList){
				saveData(weiboEntity);
			}

		}
	}
	
	/**
	 * 删除微博缓存
	 */
	private void deleteWeiboCache(WeiBoSDDao sdDao){
		// Opens the database for writing and counts all rows (no selection), deleting everything
		// only when at least one row exists; the database is closed on both paths.
		sdDao.startWritableDatabase(false); 
	    int count =sdDao.queryCount(null, null);
	    if(count != 0){
	    	//删除消息
			sdDao.deleteAll();
	    }
	    sdDao.closeDatabase(false);
	}
	/**
	 * 保存微博的数据
	 */
	public void saveData(WeiboEntity u) { 
		
		// Each call creates its own DAO and opens and closes the database around a single insert,
		// so saving n weibo entries opens it n times.
		WeiBoSDDao dao  =new WeiBoSDDao(this.context);
		PicpathListSDDao picpathListSDDao = new PicpathListSDDao(context);
        
        dao.startWritableDatabase(false);
        dao.insert(u);
        dao.closeDatabase(false);
        
        dao.startWritableDatabase(false);
        dao.closeDatabase(false);
      
      }
	
	/**
	 * 通知存储数据
	 */
	
	public void saveNotifyData(NoticeEntity u,NotifyDBDao mNotifyDBDao){		
		// Uses the DAO passed in, so saveNotifyCache can share one instance across its loop; the
		// database is still opened and closed for each insert.
		mNotifyDBDao.startWritableDatabase(false); 
		
		mNotifyDBDao.insert(u);
		mNotifyDBDao.closeDatabase(false);
        
    }
	/**
	 * Same count-then-delete pattern as deleteWeiboCache, applied to the notice table through the
	 * caller's DAO.
	 */
	public void deleteNotifyCacheData(NotifyDBDao mNotifyDBDao){
		mNotifyDBDao.startWritableDatabase(false); 
	    int count =mNotifyDBDao.queryCount(null, null);
	    if(count != 0){
	    	//删除消息
	    	mNotifyDBDao.deleteAll();
			
	    }
	    mNotifyDBDao.closeDatabase(false);
	}
	
	public void saveNotifyCache(){
		// Reads the field directly instead of calling getmNotifyList, so a null list is skipped
		// rather than reloaded from the database.
		if(mNotifyList!=null){
			NotifyDBDao notifyDBDao = new NotifyDBDao(context);
			deleteNotifyCacheData(notifyDBDao);
			for(NoticeEntity notity : mNotifyList){
				saveNotifyData(notity,notifyDBDao);
			}
		}
	}
	
}
