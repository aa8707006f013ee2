/*
 * Draws one ring per item in equal-width cells across the view. onMeasure asks for 110dp of width
 * per item and 110dp of height. onDraw sizes every ring from the narrower of a cell and the
 * height. For each item it draws a grey track, then a coloured arc for the percentage, with the
 * item's text centred inside.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 一排圆环：每个 RingItemBean(中间的文字, 百分比 0~100) 画一个环，彩色弧长为百分比
 */
public class RingView extends View {
    /**
     * Ring colours repeat by index, so the fifth ring takes the first colour again.
     */
    private static final int[] COLORS = {0xFF3F9FE0, 0xFFF08100, 0xFF25AF3C, 0xFFE05A5A};
    private RingItemBean[] items = new RingItemBean[0];
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static class RingItemBean {
        public String text;
        public int percent;

        public RingItemBean(String text, int percent) {
            this.text = text;
            this.percent = percent;
        }
    }

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(RingItemBean[] items) {
        this.items = items != null ? items : new RingItemBean[0];
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (110 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(h * Math.max(1, items.length), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.length == 0) {
            return;
        }
        float cell = getWidth() / (float) items.length;
        // The stroke is a tenth of the cell's smaller side, and the radius subtracts it so the
        // stroke stays inside the cell. A 300 by 330 cell gives stroke 30, radius 120 and text
        // size 48.
        float stroke = Math.min(cell, getHeight()) / 10f;
        float r = Math.min(cell, getHeight()) / 2f - stroke;
        ringPaint.setStrokeWidth(stroke);
        textPaint.setTextSize(r / 2.5f);
        for (int i = 0; i < items.length; i++) {
            float cx = cell * i + cell / 2;
            float cy = getHeight() / 2f;
            RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
            ringPaint.setColor(0xFFE5E5E5);
            canvas.drawArc(oval, 0, 360, false, ringPaint);
            // A null item keeps only its grey track.
            if (items[i] == null) continue;
            // The percentage is clamped to 0..100 and drawn clockwise from 12 o'clock, e.g. 25
            // sweeps 90 degrees.
            int p = Math.max(0, Math.min(100, items[i].percent));
            ringPaint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, -90, 360f * p / 100, false, ringPaint);
            if (items[i].text != null) {
                // Shifting the baseline by half of ascent plus descent centres the text vertically
                // on cy.
                canvas.drawText(items[i].text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
        }
    }
}
