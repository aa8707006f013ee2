package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 两级下拉菜单: a title with an arrow; a tap drops two lists side by side, the main one (headed
 * by the type) and its sub list (headed by the subject). Picking a main row calls onMainSelected
 * (the caller fills the sub list); picking a sub row closes the menu and calls onSubSelected.
 */
public class DropCustomMenu extends BaseDropMenu {
	private TextView tv_type;
	private TextView tv_subject;
	private ListView lv_mainmemu;
	private ListView lv_submemu;
	private TextView tv_subempty;
	private MenuSelectedListener mMenuSelectedListener;

	public interface MenuSelectedListener {
		void onMainSelected(AdapterView<?> parent, View v, int position, TextView menu_title);

		void onSubSelected(AdapterView<?> parent, View v, int position, TextView menu_title);

		void BindData(ListView lv_mainmemu, ListView lv_submemu);
	}

	public DropCustomMenu(Context context) {
		this(context, null);
	}

	public DropCustomMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(HORIZONTAL);
		panel.setBackgroundColor(Color.WHITE);
		LinearLayout mainColumn = column(context);
		tv_type = new TextView(context);
		mainColumn.addView(tv_type);
		lv_mainmemu = new ListView(context);
		mainColumn.addView(lv_mainmemu);
		LinearLayout subColumn = column(context);
		tv_subject = new TextView(context);
		subColumn.addView(tv_subject);
		lv_submemu = new ListView(context);
		subColumn.addView(lv_submemu);
		tv_subempty = new TextView(context);
		tv_subempty.setText("暂无数据");
		tv_subempty.setGravity(Gravity.CENTER);
		tv_subempty.setVisibility(GONE);
		subColumn.addView(tv_subempty);
		panel.addView(mainColumn);
		panel.addView(subColumn);

		lv_mainmemu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mMenuSelectedListener != null) {
					mMenuSelectedListener.onMainSelected(parent, view, position, tv_menu_title);
				}
			}
		});
		lv_submemu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popupWindow.dismiss();
				if (mMenuSelectedListener != null) {
					mMenuSelectedListener.onSubSelected(parent, view, position, tv_menu_title);
				}
			}
		});
		setPanel(panel);
	}

	private static LinearLayout column(Context context) {
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(VERTICAL);
		column.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return column;
	}

	public void setMenuSelectedListener(MenuSelectedListener listener) {
		this.mMenuSelectedListener = listener;
	}

	/** Lets the listener fill both lists. */
	public void build() {
		if (mMenuSelectedListener != null) {
			mMenuSelectedListener.BindData(lv_mainmemu, lv_submemu);
		}
	}

	/** The heading of the main list; also the title until something is picked. */
	public void setType(String type) {
		tv_type.setText(type);
		if (TextUtils.isEmpty(tv_menu_title.getText())) {
			tv_menu_title.setText(type);
		}
	}

	/** The heading of the sub list. */
	public void setSubject(String subject) {
		tv_subject.setText(subject);
	}

	public void showSubMenu() {
		tv_subempty.setVisibility(GONE);
		lv_submemu.setVisibility(VISIBLE);
	}

	public void showSubEmpty() {
		lv_submemu.setVisibility(GONE);
		tv_subempty.setVisibility(VISIBLE);
	}
}
