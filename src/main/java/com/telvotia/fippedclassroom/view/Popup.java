/*
 * Holds a popup's settings with one getter and setter each and no checks: a View and an int
 * contentView, an x/y position, a width and height, a clickable flag and a touch listener.
 */
package com.telvotia.fippedclassroom.view;

import android.view.View;

/**
 * What a popup shows and where: its view (or layout), position, size, whether it takes touches,
 * and a touch listener on its view.
 */
public class Popup {
	/**
	 * Fields keep Java defaults (0, false, null) until set.
	 */
	private int xPos;
	private int yPos;
	private int vWidth;
	private int vHeight;
	private boolean clickable;
	private View customView;
	private int contentView;
	private View.OnTouchListener touchListener;

	public int getxPos() {
		return xPos;
	}

	public void setxPos(int xPos) {
		this.xPos = xPos;
	}

	public int getyPos() {
		return yPos;
	}

	public void setyPos(int yPos) {
		this.yPos = yPos;
	}

	public int getvWidth() {
		return vWidth;
	}

	public void setvWidth(int vWidth) {
		this.vWidth = vWidth;
	}

	public int getvHeight() {
		return vHeight;
	}

	public void setvHeight(int vHeight) {
		this.vHeight = vHeight;
	}

	public boolean isClickable() {
		return clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public View getCustomView() {
		return customView;
	}

	public void setCustomView(View customView) {
		this.customView = customView;
	}

	public int getContentView() {
		return contentView;
	}

	public void setContentView(int contentView) {
		this.contentView = contentView;
	}

	public View.OnTouchListener getTouchListener() {
		return touchListener;
	}

	public void setTouchListener(View.OnTouchListener touchListener) {
		this.touchListener = touchListener;
	}
}
