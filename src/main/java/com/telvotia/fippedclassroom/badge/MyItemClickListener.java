/*
 * A callback for a click on a list item, giving the clicked view and its position.
 */
package com.telvotia.fippedclassroom.badge;

import android.view.View;

public interface MyItemClickListener {
	public void onItemClick(View view,int postion);
}
