package com.telvotia.fippedclassroom.leave.view;

import com.telvotia.fippedclassroom.AnchViews;

/**
 * Generic list screen that replaces its contents on refresh and appends on load-more.
 */
public interface ListFreshLoadView<T> extends AnchViews {
    
    void showRefreshList(T list);
    
    void showLoadMoreList(T list);
    
    void loadCancel();
    
}
