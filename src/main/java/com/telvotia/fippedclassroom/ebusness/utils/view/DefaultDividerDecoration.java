package com.telvotia.fippedclassroom.ebusness.utils.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of 3dp around every item, so grid cells stand apart.
 */
public class DefaultDividerDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public DefaultDividerDecoration(Context context) {
        space = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
