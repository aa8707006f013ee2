/*
 * Draws a dark gray filled circle in the middle of the view, sized in dp through setRadius and
 * capped so it always fits inside the view.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 画笔/橡皮粗细按钮：在中央画一个半径 radius（dp）的实心圆，背景由调用方设置（选中时加边框）
 */
public class CircleButton extends View {
    private int radius = 2;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleButton(Context context) {
        this(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        setClickable(true);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is in dp and is turned into pixels here: radius 2 at density 3 gives 6px.
        float r = radius * getResources().getDisplayMetrics().density;
        // Capped at half the shorter side so the circle never spills past the edges: a 40x20px
        // view caps it at 10px.
        r = Math.min(r, Math.min(getWidth(), getHeight()) / 2f);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mPaint);
    }
}
