/*
 * Base view holder whose refreshData hook does nothing unless a subclass overrides it to bind one
 * item.
 */
package com.telvotia.fippedclassroom.badge.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BadgeBaseHolder<T> extends RecyclerView.ViewHolder {
    public BadgeBaseHolder(View itemView) {
        super(itemView);
    }

    public void refreshData(T data, int position) {}
}
