package com.telvotia.fippedclassroom.view.pickcityview.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
	 int getItemsCount();
	 
	 
    /**
     * 取得某一项的view对象.
     * @param index item index
     * @param cachedView a previously returned view, or null
     * @param parent the parentView that this view will eventually be attached to
     * @return the wheel item view
     */
    View getItem( int index, View cachedView, ViewGroup parent);
    
    /**
     * Gets empty item view
     * 当滚动到顶部和底部时的填充view对象
     * @param cachedView a previously returned view, or null
     * @param parent the parentView that this view will eventually be attached to
     * @return the wheel empty item view
     */
    View getEmptyItem( View cachedView, ViewGroup parent);
    
    /**
     * 注册观察者.
     * @param observer the observer to be added
     */
    void registerDataSetObserver( DataSetObserver observer);
    
    /**
     * 移除一个观察者
     * @param observer the observer to be removed
     */
    void unregisterDataSetObserver( DataSetObserver observer);
}
