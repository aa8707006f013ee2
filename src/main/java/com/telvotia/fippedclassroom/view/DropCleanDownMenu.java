package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 下拉菜单 (筛选): a title with an arrow; a tap drops the bound adapter's list below it; picking a
 * row closes the list and calls onSelected.
 */
public class DropCleanDownMenu extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView tv_menu_title;
	private ImageView arrow;
	private ListView lv_menu;
	private PopupWindow popupWindow;
	private MenuSelectedListener mMenuSelectedListener;

	public interface MenuSelectedListener {
		void onSelected(AdapterView<?> parent, View v, int position, TextView menu_title);
	}

	public DropCleanDownMenu(Context context) {
		this(context, null);
	}

	public DropCleanDownMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
		tv_menu_title = new TextView(context);
		tv_menu_title.setSingleLine(true);
		addView(tv_menu_title);
		arrow = new ImageView(context);
		arrow.setImageResource(android.R.drawable.arrow_down_float);
		addView(arrow);
		lv_menu = new ListView(context);
		lv_menu.setBackgroundColor(Color.WHITE);
		lv_menu.setOnItemClickListener(this);
		popupWindow = new PopupWindow(lv_menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setOutsideTouchable(true);
		setOnClickListener(this);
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

	public void setTv_menu_title(String title) {
		tv_menu_title.setText(title);
	}

	@Override
	public void onClick(View v) {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.setWidth(getWidth());
			popupWindow.showAsDropDown(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popupWindow.dismiss();
		if (mMenuSelectedListener != null) {
			mMenuSelectedListener.onSelected(parent, view, position, tv_menu_title);
		}
	}
}
