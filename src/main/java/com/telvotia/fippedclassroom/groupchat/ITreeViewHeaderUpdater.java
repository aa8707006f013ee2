/*
 * Callbacks for a tree view's header. The three STATE constants are the values for getHeaderState,
 * and updateHeader redraws the header for a group and child position with an alpha.
 */
package com.telvotia.fippedclassroom.groupchat;

import android.view.View;

public interface ITreeViewHeaderUpdater {
    /** 不显示 */
    int STATE_GONE = 0;
    /** 显示完全 */
    int STATE_VISIBLE_ALL = 1;
    /** 显示一半 */
    int STATE_VISIBLE_PART = 2;
    
    void updateHeader(View header, int groupPosition, int childPosition,
    		int alpha);

    void onHeaderClick(int groupPosition, int childPosition);

    int getHeaderState(int groupPosition, int childPosition);
    
    int getHeaderClickStatus(int groupPosition);
}
