/*
 * Passes both standard view constructors straight to MyGridView and adds no behaviour of its own.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的 GridView：高度随内容展开，可放在 ScrollView 或列表行中
 */
public class NoScrollGridView extends MyGridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
