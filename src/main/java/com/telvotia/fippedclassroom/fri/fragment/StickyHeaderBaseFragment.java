/*
 * Base for list fragments placed inside a StickyScrollView. It stores an activity id and a head
 * height, which starts at 0 until set. Checking whether the list is on top, setting up the head
 * and sizing the child view are all left to subclasses.
 */
package com.telvotia.fippedclassroom.fri.fragment;

import android.support.v4.app.Fragment;

/**
 * 用于StickyScrollView内部ListView或GridView的Fragment继承
 */
public abstract class StickyHeaderBaseFragment extends Fragment
{

	private String activityId;

	private int headHeight=0;


	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public int getHeadHeight()
	{
		return headHeight;
	}

	public void setHeadHeight(int headHeight)
	{
		this.headHeight = headHeight;
	}

	/**
	 * 是否ListView已经在最上面
	 * @return
	 */
	public abstract boolean isListViewOnTop();

	/**
	 * 初始化head显示
	 * @param topMargin
	 */
	public abstract void initHeadView(int topMargin);

	/**
	 * 初始化ChildView的高度
	 * @param height
	 */
	public abstract void initChildViewHeight(int height);
}
