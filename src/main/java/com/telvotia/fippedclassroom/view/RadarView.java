/*
 * Draws a radar chart from three parallel arrays: axis labels and two value sets. onDraw takes the
 * number of axes from the labels and draws four web rings and the spokes. It finds one scale
 * shared by both sets, then hands each set to drawArea, which places values with the same point
 * helper as the web. setItem turns null arrays into empty ones, and fewer than three labels draw
 * nothing.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 雷达图：setItem(各轴名字, 第一组值, 第二组值)，每个名字一根轴，两组值各连成一个多边形
 * （第一组蓝色、第二组橙色），外圈代表两组中的最大值（至少 100）。
 */
public class RadarView extends View {
    private String[] names = new String[0];
    private double[] first = new double[0];
    private double[] second = new double[0];
    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().density);
    }

    public void setItem(String[] names, double[] first, double[] second) {
        this.names = names != null ? names : new String[0];
        this.first = first != null ? first : new double[0];
        this.second = second != null ? second : new double[0];
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 240dp square, which resolveSize replaces or caps according to the parent's
        // spec.
        int h = (int) (240 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(h, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private float[] point(float cx, float cy, float r, int i, int n) {
        // The angle starts at -π/2, straight up, and grows clockwise because screen y points down.
        // With n = 4 the axes point up, right, down and left.
        double a = -Math.PI / 2 + 2 * Math.PI * i / n;
        return new float[]{(float) (cx + r * Math.cos(a)), (float) (cy + r * Math.sin(a))};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = names.length;
        if (n < 3) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Leaves two text heights outside the outer ring for the labels.
        float radius = Math.min(cx, cy) - textPaint.getTextSize() * 2;
        for (int ring = 1; ring <= 4; ring++) {
            Path web = new Path();
            for (int i = 0; i < n; i++) {
                float[] p = point(cx, cy, radius * ring / 4, i, n);
                if (i == 0) web.moveTo(p[0], p[1]); else web.lineTo(p[0], p[1]);
            }
            web.close();
            canvas.drawPath(web, webPaint);
        }
        // The outer ring stands for the largest value in either set, but never less than 100. With
        // values up to 80, a 50 lands at half the radius; a value of 150 becomes the outer ring.
        double max = 100;
        for (double v : first) max = Math.max(max, v);
        for (double v : second) max = Math.max(max, v);
        for (int i = 0; i < n; i++) {
            float[] p = point(cx, cy, radius, i, n);
            canvas.drawLine(cx, cy, p[0], p[1], webPaint);
            float[] t = point(cx, cy, radius + textPaint.getTextSize(), i, n);
            // Labels sit one text size outside the ring, and a third of the text size added to the
            // baseline roughly centres them on that point.
            canvas.drawText(names[i] == null ? "" : names[i], t[0], t[1] + textPaint.getTextSize() / 3, textPaint);
        }
        drawArea(canvas, cx, cy, radius, max, first, 0xFF3F9FE0);
        drawArea(canvas, cx, cy, radius, max, second, 0xFFF08100);
    }

    private void drawArea(Canvas canvas, float cx, float cy, float radius, double max, double[] values, int color) {
        int n = names.length;
        Path area = new Path();
        for (int i = 0; i < n; i++) {
            // Missing values and negatives count as 0, so a short array pulls the polygon to the
            // centre on the remaining axes.
            double v = i < values.length ? Math.max(0, values[i]) : 0;
            float[] p = point(cx, cy, (float) (radius * v / max), i, n);
            if (i == 0) area.moveTo(p[0], p[1]); else area.lineTo(p[0], p[1]);
        }
        area.close();
        areaPaint.setStyle(Paint.Style.FILL);
        // Keeps the colour's RGB and replaces its alpha with 0x55 for a translucent fill; the
        // outline after it uses the full colour.
        areaPaint.setColor((color & 0x00FFFFFF) | 0x55000000);
        canvas.drawPath(area, areaPaint);
        areaPaint.setStyle(Paint.Style.STROKE);
        areaPaint.setColor(color);
        canvas.drawPath(area, areaPaint);
    }
}
