/*
 * Draws a bar chart on a Canvas: a gray baseline, one bar per item or one run of bars per group,
 * value labels above the bars, and a name below each item. Bar heights are scaled to the largest
 * value, which is at least 100 in percent mode, across the space between a 20dp top margin and a
 * 24dp label strip at the bottom. onMeasure asks for the natural width of all bars and gaps and a
 * height of 200dp. onDraw shrinks bars and gaps together when the view is narrower, and centers
 * the chart.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 柱状图。setItems(items) 每项一根柱；setItems(items, true) 每项是一组柱（new BarChartItemBean(子项[])），
 * 组名取组内第一个非空的名字，组内第 i 根柱用第 i 种颜色。
 * setIsShowValue 是否在柱顶标数值，setValueInt/setInt 数值按整数显示，setpercent 按百分比（0~100）显示，
 * setBarWidth(柱宽dp, 柱间距dp)。
 */
public class BarChartView extends View {
    /**
     * Grouped bars take colors by their index within the group, so a sixth bar reuses the first
     * color; ungrouped bars all use the first color.
     */
    private static final int[] COLORS = {0xFF3F9FE0, 0xFFF08100, 0xFF25AF3C, 0xFFE05A5A, 0xFF9B6FD0};
    private BarChartItemBean[] items = new BarChartItemBean[0];
    private boolean isGroup;
    private boolean isShowValue = true;
    private boolean valueInt;
    private boolean percent;
    private int barWidthDp = 20;
    private int barSpaceDp = 16;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static class BarChartItemBean {
        public String itemType;
        public double itemValue;
        public BarChartItemBean[] items;

        public BarChartItemBean(String itemType, double itemValue) {
            this.itemType = itemType;
            this.itemValue = itemValue;
        }

        /**
         * A group bean carries only its children and a name; its own itemValue stays 0, and the
         * chart draws the children's values.
         */
        public BarChartItemBean(BarChartItemBean[] items) {
            this.items = items != null ? items : new BarChartItemBean[0];
            for (BarChartItemBean bean : this.items) {
                if (bean != null && !TextUtils.isEmpty(bean.itemType)) {
                    this.itemType = bean.itemType;
                    break;
                }
            }
        }
    }

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(11));
        axisPaint.setColor(Color.LTGRAY);
        axisPaint.setStrokeWidth(dp(1));
    }

    public void setItems(BarChartItemBean[] items) {
        setItems(items, false);
    }

    public void setItems(BarChartItemBean[] items, boolean isGroup) {
        this.items = items != null ? items : new BarChartItemBean[0];
        this.isGroup = isGroup;
        requestLayout();
        invalidate();
    }

    public void setIsShowValue(boolean isShowValue) {
        this.isShowValue = isShowValue;
        invalidate();
    }

    public void setValueInt(boolean valueInt) {
        this.valueInt = valueInt;
        invalidate();
    }

    public void setInt(boolean isInt) {
        this.valueInt = isInt;
        invalidate();
    }

    public void setpercent(boolean percent) {
        this.percent = percent;
        invalidate();
    }

    public void setBarWidth(int barWidthDp, int barSpaceDp) {
        this.barWidthDp = barWidthDp;
        this.barSpaceDp = barSpaceDp;
        requestLayout();
        invalidate();
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private BarChartItemBean[] barsOf(BarChartItemBean item) {
        return isGroup && item.items != null ? item.items : new BarChartItemBean[]{item};
    }

    private String format(double v) {
        // Whole numbers, and all values in valueInt mode, print as a long, so 3.7 becomes "3" in
        // valueInt mode. Other values get one decimal, so 12.34 prints as "12.3". Percent mode
        // appends "%".
        String s = valueInt || v == Math.floor(v) ? String.valueOf((long) v) : String.format("%.1f", v);
        return percent ? s + "%" : s;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int bars = 0;
        for (BarChartItemBean item : items) {
            bars += item == null ? 0 : barsOf(item).length;
        }
        // There is one gap before each item plus one after the last. For example, three groups of
        // two bars at 20dp bars and 16dp gaps need 6×20 + 4×16 = 184dp. Null items add no bars but
        // still count toward the gaps.
        int w = (int) (bars * dp(barWidthDp) + (items.length + 1) * dp(barSpaceDp));
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize((int) dp(200), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bottom 24dp is left for the item names, and the top 20dp is left for the value
        // labels above the tallest bar.
        float bottom = getHeight() - dp(24);
        float top = dp(20);
        canvas.drawLine(0, bottom, getWidth(), bottom, axisPaint);
        if (items.length == 0) {
            return;
        }
        // Starting at 100 in percent mode keeps bars on a 0–100 scale unless some value goes above
        // it.
        double max = percent ? 100 : 0;
        int bars = 0;
        for (BarChartItemBean item : items) {
            if (item == null) continue;
            for (BarChartItemBean bar : barsOf(item)) {
                if (bar != null) max = Math.max(max, bar.itemValue);
                bars++;
            }
        }
        // Keeps the height division below valid when every value is zero or negative.
        if (max <= 0) max = 1;
        // 柱宽和间距放不下时按比例缩小
        float barW = dp(barWidthDp);
        float space = dp(barSpaceDp);
        float need = bars * barW + (items.length + 1) * space;
        // For example, needing 400px in a 300px view gives k = 0.75, so 20dp bars become 15dp and
        // the gaps shrink by the same factor.
        if (need > getWidth() && need > 0) {
            float k = getWidth() / need;
            barW *= k;
            space *= k;
        }
        // Splits any spare width evenly on both sides; after shrinking there is no spare width,
        // and x starts one gap in.
        float x = space + (getWidth() - (bars * barW + (items.length + 1) * space)) / 2;
        for (BarChartItemBean item : items) {
            if (item == null) continue;
            BarChartItemBean[] group = barsOf(item);
            float groupStart = x;
            for (int i = 0; i < group.length; i++) {
                BarChartItemBean bar = group[i];
                double v = bar == null ? 0 : bar.itemValue;
                // Negative values draw at zero height, though their label still shows the value; a
                // null bar in a group takes a slot with value 0.
                float h = (float) ((bottom - top) * Math.max(0, v) / max);
                barPaint.setColor(COLORS[(isGroup ? i : 0) % COLORS.length]);
                canvas.drawRect(x, bottom - h, x + barW, bottom, barPaint);
                if (isShowValue) {
                    canvas.drawText(format(v), x + barW / 2, bottom - h - dp(4), textPaint);
                }
                x += barW;
            }
            // The name is centered under the item's bars, midway between where its first bar
            // starts and its last bar ends.
            if (item.itemType != null) {
                canvas.drawText(item.itemType, (groupStart + x) / 2, bottom + dp(16), textPaint);
            }
            x += space;
        }
    }
}
