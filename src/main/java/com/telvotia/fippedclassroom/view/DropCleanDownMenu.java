package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉菜单 (筛选): a title with an arrow; a tap drops the bound adapter's list below it; picking a
 * row closes the list and calls onSelected.
 */
public class DropCleanDownMenu extends BaseDropMenu implements AdapterView.OnItemClickListener {
	private ListView lv_menu;
	private MenuSelectedListener mMenuSelectedListener;

	public interface MenuSelectedListener {
		void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title);
	}

	public DropCleanDownMenu(Context context) {
		this(context, null);
	}

	public DropCleanDownMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		lv_menu = new ListView(context);
		lv_menu.setBackgroundColor(Color.WHITE);
		lv_menu.setOnItemClickListener(this);
		setPanel(lv_menu);
	}

	public void setMenuSelectedListener(MenuSelectedListener listener) {
		this.mMenuSelectedListener = listener;
	}

	private ListAdapter adapter;

	/** The rows of the list. */
	public void bindAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		lv_menu.setAdapter(adapter);
	}

	/** (Re)attaches the bound adapter to the list. */
	public void build() {
		lv_menu.setAdapter(adapter);
	}

	public void setRightArrowHidden() {
		arrow.setVisibility(GONE);
	}

	public void setRightArrowShow() {
		arrow.setVisibility(VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popupWindow.dismiss();
		if (mMenuSelectedListener != null) {
			mMenuSelectedListener.onSelected(parent, view, position, tv_menu_title);
		}
	}
}
