/*
 * Base for canvas drawing actions that carry a color, black unless one is given, and that draw and
 * move themselves.
 */
package com.telvotia.fippedclassroom.activity;

import android.graphics.Canvas;
import android.graphics.Color;

public abstract class Action {
	public int color = Color.BLACK;
	
	Action() {
		super();
	}

	Action(int color) {
		super();
		this.color = color;
	}

	public abstract void draw(Canvas canvas);
	
	public abstract void move(float x, float y);
}
