/*
 * ScrollView that, when a gesture starts with the content already scrolled to its bottom, hands a
 * further upward drag to the parent instead of consuming it. A DOWN event resets the state, a MOVE
 * event checks it, and each event that is not released tells the parent whether it may intercept
 * before normal dispatch.
 */
package com.telvotia.fippedclassroom.ebusness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustScrollView extends ScrollView {
    public CustScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustScrollView(Context context) {
        // A null AttributeSet is passed on, and the three-argument constructor then uses defStyle
        // 0.
        this(context, null);
    }

    public CustScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Set on each DOWN: true when the content was at its bottom as the finger went down.
     */
    boolean allowDragBottom = true;

    float downY = 0;

    /**
     * Once cleared, it stays false for the rest of the gesture, until the next DOWN resets it.
     */
    boolean needConsumeTouch = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            needConsumeTouch = true;

            // This allows two pixels of slack: a range of 1000, a height of 400 and scrollY 599
            // give 999 >= 998, so this counts as the bottom.
            if (getScrollY() + this.getMeasuredHeight() >= computeVerticalScrollRange() - 2) {
                allowDragBottom = true;
            } else {
                allowDragBottom = false;
            }

        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (!needConsumeTouch) {
                // hand the rest of the gesture to the parent
                this.getParent().requestDisallowInterceptTouchEvent(false);
                // Returning false leaves this MOVE unhandled here, so the parent can take the
                // gesture.
                return false;
            } else {

                if (allowDragBottom) {
                    // The finger has moved up more than 2 px, for example from downY 800 to rawY
                    // 797, which is 3.
                    if (downY - ev.getRawY() > 2) {
                        needConsumeTouch = false;
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                }
            }

        }

        // While needConsumeTouch is true, this stops the parent from intercepting.
        this.getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        return super.dispatchTouchEvent(ev);
    }
}
