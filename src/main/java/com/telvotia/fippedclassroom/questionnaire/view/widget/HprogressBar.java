/*
 * Draws a horizontal bar chart with one row per answer option: a letter label, a line whose length
 * grows with the option's count, and the count as text. setAnsCount supplies a map from numeric
 * option-index strings to Integer counts. onMeasure sizes the view from that map through
 * calculateWidth, and onDraw paints the same rows. Both walk the map separately, so the map must
 * not change between measure and draw.
 */
package com.telvotia.fippedclassroom.questionnaire.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.ab.util.AbViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HprogressBar extends View {
    private TextPaint mPaint;
    private int TextColor = Color.BLACK;
    private int ProgressColor = Color.YELLOW;
    private int mProgress;
    private String mTitle = "xx";
    private int initlenth = 100;
    private int max = 100;
    private int space = 20;
    Context cxt;
    private static final String TAG = "HprogressBar";
    private int mTextSize = 25;
    /**
     * Keys are parsed with Integer.valueOf and values are cast to Integer, so every key must be a
     * decimal string and every value an Integer.
     */
    private Map<String, Object> mAnsCount = new HashMap<String, Object>();
    int maxWidth = 0;
    int dy = 0;
    private Paint mLinePaint;

    public HprogressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HprogressBar(Context context) {
        super(context);
        init(context);
    }

    public HprogressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setAnsCount(Map<String, Object> ansCount) {
        this.mAnsCount = ansCount;
    }

    public void setMax(int max) {
        this.max = max;
    }


    /**
     * The progress is clamped to the range 0 to max; for example, with max 100, a value of -5
     * becomes 0 and 150 becomes 100.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        mProgress = progress > max ? max : progress;
    }

    public void setSqe(String sqe) {
        this.mTitle = sqe;
    }

    public void setProgressColor(int color) {
        this.ProgressColor = color;
    }

    /**
     * Converts text size, spacing and stroke width to pixels, and sets max to 100dp in pixels,
     * which is the divisor in every bar-length formula.
     */
    public void init(Context cxt) {
        this.cxt = cxt;
        mTextSize = AbViewUtil.sp2px(cxt, 20);
        space = AbViewUtil.dip2px(cxt, 10);
        initlenth = AbViewUtil.dip2px(cxt, 100);
        max = initlenth;
        mPaint = new TextPaint();
        mPaint.setColor(TextColor);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mTextSize);
        CharSequence mText = "A ";
        // The width of "A " serves as the label column width and also as the row's text baseline
        // offset.
        textWidth = mPaint.measureText(mText, 0, mText.length());
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(ProgressColor);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(AbViewUtil.dip2px(cxt, 10));
    }

    float textWidth;

    private void calculateWidth() {
        dy = 0;
        // The copy keeps the source map's iteration order, which for a HashMap is not the
        // insertion order.
        Map<String, Integer> mReveserAnsCount = new LinkedHashMap<String, Integer>();
        for (String str : this.mAnsCount.keySet()) {
            mReveserAnsCount.put(str, (Integer) mAnsCount.get(str));
        }
        List<Integer> lenths = new ArrayList<Integer>();
        for (String str : mReveserAnsCount.keySet()) {
            final int count = mReveserAnsCount.get(str);
            // Row width is 3*textWidth + 4*space + bar, where bar = count*20/max*2*space. For
            // example, with count 5, max 100 and space 10, bar = 5*20/100*2*10 = 20.
            int xlenth = (int) (textWidth
                    + space + textWidth + space
                    + count * 1.0f * 20 / max * 2 * space
                    + space + textWidth + space);
            lenths.add(xlenth);
            // Each row adds 6*space to the measured height, while onDraw steps only 2*space per
            // row.
            dy = dy + space * 2 + space * 2 + space * 2;
        }
        // maxWidth is reset here, so it reflects only the current counts.
        maxWidth = 0;
        for (Integer i : lenths) {
            if (i > maxWidth)
                maxWidth = i;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        calculateWidth();
        setMeasuredDimension(maxWidth, dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The color is applied again on every draw, so a setProgressColor call made after init
        // still takes effect.
        mLinePaint.setColor(ProgressColor);
        Map<String, Integer> mReveserAnsCount = new LinkedHashMap<String, Integer>();
        for (String str : this.mAnsCount.keySet()) {
            mReveserAnsCount.put(str, (Integer) mAnsCount.get(str));
        }
        int dy = 0;
        for (String str : mReveserAnsCount.keySet()) {
            final int count = mReveserAnsCount.get(str);
            // The option index maps to a letter starting at 'A' (65), so key "0" is drawn as A and
            // "2" as C; a non-numeric key throws NumberFormatException here.
            int i = Integer.valueOf(str);
            char alp = (char) (65 + i);
            canvas.drawText(alp + "", 0, dy + textWidth, mPaint);
            // The bar runs at half the text height from the label column's right edge plus space,
            // with the same length formula that calculateWidth uses.
            canvas.drawLine(textWidth + space, dy + textWidth / 2, textWidth + space + count * 20 * 1.0f / max * 2 * space, dy + textWidth / 2, mLinePaint);
            canvas.drawText(count + "", textWidth + space + textWidth + space + count * 1.0f * 20 / max * 2 * space + space, dy + textWidth, mPaint);
            dy = dy + space * 2;
        }
    }
}
