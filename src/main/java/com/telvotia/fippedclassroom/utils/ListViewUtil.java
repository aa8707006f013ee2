/*
 * Sets a ListView's height to the summed height of all its adapter's rows plus the dividers
 * between them.
 */
package com.telvotia.fippedclassroom.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

public class ListViewUtil {
    public static void setListViewHeightBaseOnItem(ListView mListView, Adapter adapter) {
        int totalheight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, null);
            item.getMeasuredHeight();
            // Each row is built with no parent and measured with 0 specs, which means an
            // unspecified size, so it takes its natural height.
            item.measure(0, 0);
            totalheight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        // Dividers sit only between rows. Three 100 px rows with a 2 px divider give 300 + 2*2 =
        // 304; an empty adapter gives 0.
        params.height = totalheight + mListView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        mListView.setLayoutParams(params);
    }
}
