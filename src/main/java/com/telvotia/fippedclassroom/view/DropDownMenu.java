package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉菜单: a title with an arrow; a tap drops a list below it (filled by the listener's
 * BindData at build()); picking a row closes the list and calls onSelected.
 */
public class DropDownMenu extends BaseDropMenu implements AdapterView.OnItemClickListener {
	private ListView lv_menu;
	private MenuSelectedListener mMenuSelectedListener;

	public interface MenuSelectedListener {
		void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title);

		void BindData(ListView lv_menu);
	}

	public DropDownMenu(Context context) {
		this(context, null);
	}

	public DropDownMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		lv_menu = new ListView(context);
		lv_menu.setBackgroundColor(Color.WHITE);
		lv_menu.setOnItemClickListener(this);
		setPanel(lv_menu);
	}

	public void setMenuSelectedListener(MenuSelectedListener listener) {
		this.mMenuSelectedListener = listener;
	}

	/** Lets the listener fill the list. */
	public void build() {
		if (mMenuSelectedListener != null) {
			mMenuSelectedListener.BindData(lv_menu);
		}
	}

	public void build(String title) {
		tv_menu_title.setText(title);
		build();
	}

	public void setTv_menu_titleSize(int size) {
		tv_menu_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popupWindow.dismiss();
		if (mMenuSelectedListener != null) {
			mMenuSelectedListener.onSelected(parent, view, position, tv_menu_title);
		}
	}
}
