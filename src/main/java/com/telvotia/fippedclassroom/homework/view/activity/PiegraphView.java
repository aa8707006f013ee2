/*
 * Draws a pie chart on its own canvas. The constructor stores the slice values and gives each
 * slice a color, and onMeasure sizes the view to fit radius, offset and stroke. onDraw turns each
 * value into an angle, moves each slice outward along its middle angle, and fills it, with an
 * optional outline in the stroke color.
 */
package com.telvotia.fippedclassroom.homework.view.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 饼图：itemSizes 为各扇区的值，按 total 折算成角度；itemColors 为 null 时用默认配色。
 * 扇区之间以 strokeWidth 宽、strokeColor 色的边线分开，separateDistence 为扇区向外错开的距离，
 * rotateDegree 为第一个扇区的起始角（0 即从 12 点方向开始）。
 */
public class PiegraphView extends View {
    private static final String[] DEFAULT_COLORS = {"#F08100", "#25AF3C", "#3F9FE0", "#B6DA53", "#E05A5A",
            "#9B6FD0", "#4CD963", "#F5C300"};
    /**
     * Always the same length as itemSizes, built in the constructor.
     */
    private String[] itemColors;
    private Double[] itemSizes;
    private float total;
    private int radius;
    private int strokeWidth;
    private String strokeColor;
    private int separateDistence;
    private int rotateDegree;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PiegraphView(Context context, String[] itemColors, Double[] itemSizes, float total, int radius,
                        int strokeWidth, String strokeColor, int separateDistence, int rotateDegree) {
        super(context);
        this.itemSizes = itemSizes != null ? itemSizes : new Double[0];
        this.total = total;
        this.radius = radius;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.separateDistence = separateDistence;
        this.rotateDegree = rotateDegree;
        // 每个扇区一个颜色；给的颜色不够时用默认配色补足
        this.itemColors = new String[this.itemSizes.length];
        for (int i = 0; i < this.itemSizes.length; i++) {
            // Example: 10 sizes with 3 colors given. Slices 0–2 use the given colors and slices
            // 3–9 use DEFAULT_COLORS[i % 8], so slice 8 gets the first default again.
            // Color.parseColor throws on a string it cannot parse, so each entry must be a valid
            // color string.
            this.itemColors[i] = itemColors != null && i < itemColors.length ? itemColors[i] : DEFAULT_COLORS[i % DEFAULT_COLORS.length];
        }
    }

    /**
     * 各扇区所用的颜色，与 itemSizes 一一对应
     */
    public String[] getitemColors() {
        return itemColors;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: radius 100, offset 10, stroke 2 gives 224 px. resolveSize then fits this to the
        // parent's constraints.
        int size = 2 * (radius + separateDistence + strokeWidth);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A total of zero or less means "use the sum of the values", with null entries counted as
        // 0. With a positive total, slices are a share of it, so values 30 and 70 with total 200
        // give 54° and 126° and the rest of the circle stays empty.
        float sum = total;
        if (sum <= 0) {
            for (Double d : itemSizes) {
                sum += d == null ? 0 : d.floatValue();
            }
        }
        // Nothing is drawn when there is no positive amount to divide by.
        if (sum <= 0) {
            return;
        }
        // Canvas angle 0 points to 3 o'clock, so subtracting 90 makes rotateDegree 0 start at 12
        // o'clock.
        float start = rotateDegree - 90;
        for (int i = 0; i < itemSizes.length; i++) {
            // Example: values 30 and 70 with no total give sum 100, so sweeps of 108° and 252°.
            float sweep = (itemSizes[i] == null ? 0 : itemSizes[i].floatValue()) / sum * 360f;
            if (sweep <= 0) {
                continue;
            }
            // 扇区沿角平分线向外错开 separateDistence
            double mid = Math.toRadians(start + sweep / 2);
            // The offset is skipped only when there is exactly one value, even if other values are
            // zero. Example: start -90 and sweep 108 give a middle angle of -36°, so the slice
            // moves right and up.
            float dx = itemSizes.length > 1 ? (float) (Math.cos(mid) * separateDistence) : 0;
            float dy = itemSizes.length > 1 ? (float) (Math.sin(mid) * separateDistence) : 0;
            RectF oval = new RectF(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.parseColor(itemColors[i]));
            canvas.drawArc(oval, start, sweep, true, mPaint);
            if (strokeWidth > 0 && strokeColor != null) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(strokeWidth);
                mPaint.setColor(Color.parseColor(strokeColor));
                // The outline uses the same oval and includes the center, so the two radii are
                // outlined too and separate neighbouring slices.
                canvas.drawArc(oval, start, sweep, true, mPaint);
            }
            start += sweep;
        }
    }
}
