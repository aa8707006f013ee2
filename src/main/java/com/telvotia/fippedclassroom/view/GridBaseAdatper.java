/*
 * Abstract data source for a picture grid: subclasses hold the context and list given at
 * construction and answer the count, item, id, view and image address for each position.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 九宫格图片的数据源：BoxGridLayout 按位置取出子视图与图片地址
 */
public abstract class GridBaseAdatper<T> {

	protected Context context;
	protected List<T> list;

	public GridBaseAdatper(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	public abstract int getCount();

	public abstract T getItem(int position);

	public abstract int getItemId(int position);

	public abstract View getView(int position, View convertView);

	public abstract String getUrl(int position);
}
