/*
 * Reserves a gap of size pixels to the right of and below every RecyclerView child and fills both
 * gaps with light gray, so neighbouring cells share a single line.
 */
package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a 1px gray line under and to the right of every item, so grid cells are outlined.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    public DividerDecoration(Context context) {
        paint.setColor(Color.parseColor("#e0e0e0"));
        // Thickness is the density truncated but at least 1: density 2.75 gives 2px, density 0.75
        // gives 1px.
        size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // These offsets make room for the strips drawn in onDraw; without them the lines would be
        // painted over the items.
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip runs size pixels past the right edge so the corner where the two
            // strips meet is filled.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size, paint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
        }
    }
}
