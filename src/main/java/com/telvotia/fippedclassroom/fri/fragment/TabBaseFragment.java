/*
 * Abstract fragment that must react to header height and list scroll-state changes. It holds one
 * TabBaseFramentListener, which stays null until setTabBaseFramentListener replaces it.
 */
package com.telvotia.fippedclassroom.fri.fragment;

import android.support.v4.app.Fragment;

public abstract class TabBaseFragment extends Fragment
{
	/**
	 * HeaderView发生变化,调用此方法
	 * @param headerHeight
	 */
	public abstract void resetHeaderView(int headerHeight);

	/**
	 * 控制ListView状态
	 * @param scrollState
	 */
	public abstract void resetListViewState(int scrollState);

	public TabBaseFramentListener baseListener = null;
	
	/**
	 * 设置监听器
	 * @param listener
	 */
	public void setTabBaseFramentListener(TabBaseFramentListener listener)
	{
		this.baseListener = listener;
	}
}
