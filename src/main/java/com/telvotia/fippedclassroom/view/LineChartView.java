/*
 * Draws two axes and then, for each bean, a line with a dot at each point. Points are spread
 * evenly across the plot width by index, and heights are scaled from 0 up to the largest value
 * rounded up to a multiple of 10. The first bean's names label the x axis.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图：每个 LineChartBean(各点的值, 各点的名字) 一条折线，横轴标签取第一条线的名字，纵轴从 0 到最大值
 */
public class LineChartView extends View {
    /**
     * Line k uses COLORS[k % 4], so a fifth line reuses the first color.
     */
    private static final int[] COLORS = {0xFF3F9FE0, 0xFFF08100, 0xFF25AF3C, 0xFFE05A5A};
    private List<LineChartBean> items = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static class LineChartBean {
        public double[] values;
        public String[] names;

        public LineChartBean(double[] values, String[] names) {
            // Null arrays become empty ones, so onDraw can loop over them without null checks.
            this.values = values != null ? values : new double[0];
            this.names = names != null ? names : new String[0];
        }
    }

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * d);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(11 * d);
        textPaint.setTextAlign(Paint.Align.CENTER);
        axisPaint.setColor(Color.LTGRAY);
        axisPaint.setStrokeWidth(d);
    }

    public void setItem(List<LineChartBean> items) {
        this.items = items != null ? items : new ArrayList<LineChartBean>();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is 200dp; the width comes from the suggested minimum, so the layout
        // normally sets it.
        int h = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        // The margins leave room for labels: 30dp on the left for the y values and 24dp at the
        // bottom for the names.
        float left = 30 * d, right = getWidth() - 16 * d, top = 16 * d, bottom = getHeight() - 24 * d;
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        canvas.drawLine(left, top, left, bottom, axisPaint);
        // With no beans, only the axes are drawn.
        if (items.isEmpty()) {
            return;
        }
        double max = 0;
        int n = 0;
        for (LineChartBean bean : items) {
            for (double v : bean.values) max = Math.max(max, v);
            // n is the longest series, so a shorter series ends early toward the left.
            n = Math.max(n, bean.values.length);
        }
        // 纵轴上限取整到 10
        max = max <= 0 ? 10 : Math.ceil(max / 10) * 10;
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // The top label is the rounded maximum: values peaking at 37 give 40, and 40 stays 40; if
        // no value is above 0, the top label is 10.
        canvas.drawText(String.valueOf((long) max), left - 4 * d, top + 4 * d, textPaint);
        canvas.drawText("0", left - 4 * d, bottom, textPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // For a 300px span and n = 4, the points sit 100px apart; a single point is drawn in the
        // middle.
        float step = n > 1 ? (right - left) / (n - 1) : 0;
        String[] names = items.get(0).names;
        for (int i = 0; i < n; i++) {
            float x = n > 1 ? left + step * i : (left + right) / 2;
            if (i < names.length && names[i] != null) {
                canvas.drawText(names[i], x, bottom + 16 * d, textPaint);
            }
        }
        for (int k = 0; k < items.size(); k++) {
            double[] values = items.get(k).values;
            linePaint.setColor(COLORS[k % COLORS.length]);
            float px = 0, py = 0;
            for (int i = 0; i < values.length; i++) {
                float x = n > 1 ? left + step * i : (left + right) / 2;
                // A value of max/2 lands halfway between the top and the bottom of the plot.
                float y = (float) (bottom - (bottom - top) * values[i] / max);
                if (i > 0) {
                    canvas.drawLine(px, py, x, y, linePaint);
                }
                canvas.drawCircle(x, y, 3 * d, linePaint);
                px = x;
                py = y;
            }
        }
    }
}
