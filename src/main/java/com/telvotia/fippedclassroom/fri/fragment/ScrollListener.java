package com.telvotia.fippedclassroom.fri.fragment;

/**
 * Receives the current scroll offsets of a StickyScrollView whenever it scrolls.
 */
public interface ScrollListener {
	
    /**
     * scrollview滚动回调
     * @param x X轴
     * @param y Y轴
     */
	public void ScrollChanged(int x ,int y);
}
