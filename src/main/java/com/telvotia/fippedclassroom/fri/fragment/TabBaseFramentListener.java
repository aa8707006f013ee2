package com.telvotia.fippedclassroom.fri.fragment;

import android.widget.AbsListView;

/**
 * The parameters match AbsListView.OnScrollListener.onScroll.
 */
public interface TabBaseFramentListener {
	/**
	 * 滚动中调用此方法
	 * @param view
	 * @param firstVisibleItem
	 * @param visibleItemCount
	 * @param totalItemCount
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

}
